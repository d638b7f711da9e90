package library;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.AacUtil;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Collections;

/**
 * Parses and outputs AAC samples from an elementary stream.
 */
public final class AacReader implements ElementaryStreamReader {

    /**
     * Parsing moves through these states in order, and returns to SYNC_1 after each frame.
     */
    private static final int STATE_FINDING_SYNC_1 = 0;
    private static final int STATE_FINDING_SYNC_2 = 1;
    private static final int STATE_READING_HEADER = 2;
    private static final int STATE_READING_SAMPLE = 3;

    /**
     * bitArray wraps sampleBuffer.getData(), so both must always refer to the same array (see
     * resizeBuffer).
     */
    private final ParsableByteArray sampleBuffer;
    private final ParsableBitArray bitArray;
    private final String language;

    private TrackOutput trackOutput;
    private Format format;
    private String formatId;
    private long frameDurationUs;
    private int channelCount;
    private int sampleRate;

    private int state;
    private int frameSize;
    private boolean hasParsedHeader;

    // Used when parsing the header.
    private int syncByte;
    private int frameOffset;

    private int audioMuxVersion;
    private int numSubframes;

    private int frameLengthType;
    private long otherDataLenBits;

    private long timeUs;

    private int audioMuxVersionA;
    private boolean otherDataPresent;

    /**
     * @param language Track language
     */
    public AacReader(@Nullable String language) {
        this.language = language;
        sampleBuffer = new ParsableByteArray(1024);
        bitArray = new ParsableBitArray(sampleBuffer.getData());
    }

    /**
     * A 2-bit count n selects how many bits to read: (n + 1) * 8, that is 8, 16, 24 or 32.
     */
    private static long readEscapedBits(ParsableBitArray data) {
        return data.readBits((data.readBits(2) + 1) * 8);
    }

    @Override
    public void consume(ParsableByteArray data) throws ParserException {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC_1:
                    // The sync pattern is 0x56 followed by a byte whose top three bits are set.
                    if (data.readUnsignedByte() == 0x56) {
                        state = STATE_FINDING_SYNC_2;
                    }
                    break;
                case STATE_FINDING_SYNC_2:
                    int secondByte = data.readUnsignedByte();
                    if ((secondByte & 0xE0) == 0xE0) {
                        syncByte = secondByte;
                        state = STATE_READING_HEADER;
                    } else if (secondByte != 0x56) {
                        state = STATE_FINDING_SYNC_1;
                    }
                    break;
                case STATE_READING_HEADER:
                    // The frame size has 13 bits: the low 5 bits of the sync byte and the next
                    // byte. For example, 0xE3 then 0x10 gives 0x310 = 784.
                    frameSize = (syncByte & ~0xE0) << 8;
                    frameSize |= data.readUnsignedByte();
                    if (frameSize > sampleBuffer.getData().length) {
                        resizeBuffer(frameSize);
                    }
                    frameOffset = 0;
                    state = STATE_READING_SAMPLE;
                    break;
                case STATE_READING_SAMPLE:
                    // A frame may span several calls, and frameOffset carries the progress between
                    // them.
                    int bytesToRead = Math.min(data.bytesLeft(), frameSize - frameOffset);
                    // Read data to the 'sampleBuffer'.
                    data.readBytes(bitArray.data, frameOffset, bytesToRead);
                    frameOffset += bytesToRead;
                    if (frameOffset == frameSize) {
                        // Parse header and output sample.
                        bitArray.setPosition(0);
                        parseAudioMuxElement(bitArray);
                        state = STATE_FINDING_SYNC_1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void seek() {
        // Clearing hasParsedHeader drops same-mux frames until a fresh stream config arrives.
        state = STATE_FINDING_SYNC_1;
        hasParsedHeader = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PacketReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        // Must run before consume, because parseStreamMuxConfig and outputSample write to
        // trackOutput.
        trackOutput = extractorOutput.track(idGenerator.getNumericId(), 1);
        formatId = idGenerator.getId();
    }

    @Override
    public void packetStarted(long pesTimeUs, boolean flags) {
        // Later frames in the same packet advance from this time in outputSample.
        timeUs = pesTimeUs;
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Frames marked useSameStreamMux reuse the config stored by the last frame that carried one.
     */
    private void parseAudioMuxElement(ParsableBitArray data) throws ParserException {
        boolean useSameStreamMux = data.readBit();
        if (!useSameStreamMux) {
            hasParsedHeader = true;
            parseStreamMuxConfig(data);
        } else if (!hasParsedHeader) {
            // Cannot parse the sample without having parsed a header first.
            return;
        }
        // Only one subframe per frame is supported, and only when audioMuxVersionA is 0.
        if (audioMuxVersionA != 0) {
            throw new ParserException();
        }
        if (numSubframes != 0) {
            // There is more than one sub-frame.
            throw new ParserException();
        }
        int muxSlotLengthBytes = readPayloadLength(data);
        outputSample(data, muxSlotLengthBytes);
        if (otherDataPresent) {
            data.skipBits((int) otherDataLenBits);
        }
    }

    /**
     * Parses the stream mux configuration.
     */
    private void parseStreamMuxConfig(ParsableBitArray data) throws ParserException {
        // audioMuxVersionA is read only when audioMuxVersion is 1, and must be 0.
        audioMuxVersion = data.readBits(1);
        audioMuxVersionA = audioMuxVersion == 1 ? data.readBits(1) : 0;
        if (audioMuxVersionA != 0) {
            throw new ParserException();
        }
        if (audioMuxVersion == 1) {
            readEscapedBits(data);
        }
        // The allStreamsSameTimeFraming bit must be set.
        if (!data.readBit()) {
            throw new ParserException();
        }
        numSubframes = data.readBits(6);

        int numProgram = data.readBits(4);
        int numLayer = data.readBits(3);
        if (numProgram != 0 || numLayer != 0) {
            // Only support one program and one layer.
            throw new ParserException();
        }

        if (audioMuxVersion == 0) {
            // Parse the audio specific config, then rewind to copy its raw bits.
            int startOffset = data.getPosition();
            int bitsRead = parseAudioSpecificConfig(data);
            data.setPosition(startOffset);

            // The byte count is rounded up. For example, 13 bits take 2 bytes, and the last byte
            // is zero-padded.
            byte[] initializationData = new byte[(bitsRead + 7) / 8];
            data.readBits(initializationData, 0, bitsRead);

            // Update the format.
            Format format = Format.createAudioSampleFormat(formatId, "audio/mp4a-latm", null, -1, -1, channelCount,
                    sampleRate, Collections.singletonList(initializationData), null, 0,
                    language);
            // The format is reported only when it changes, so repeated identical configs are not
            // re-sent.
            if (!format.equals(this.format)) {
                this.format = format;
                // A sample holds 1024 PCM frames; the duration is in microseconds.
                frameDurationUs = 1024000000L / format.sampleRate;
                trackOutput.format(format);
            }
        } else {
            // Parse the audio specific config, then skip the rest of its escaped length.
            long ascLen = readEscapedBits(data);
            int bitsRead = parseAudioSpecificConfig(data);
            // Reading stops at ascLen even if the config parser consumed fewer bits.
            data.skipBits((int) ascLen - bitsRead);
        }
        readFrameLengthType(data);

        // Read the length of the other data, if present.
        otherDataPresent = data.readBit();
        otherDataLenBits = 0;
        if (otherDataPresent) {
            if (audioMuxVersion == 1) {
                otherDataLenBits = readEscapedBits(data);
            } else {
                boolean otherDataLenEsc = true;
                // Each step prepends one byte, continuing while its escape bit is set. For
                // example, (1, 0x01) then (0, 0x20) gives 0x0120 = 288 bits.
                while (otherDataLenEsc) {
                    otherDataLenBits <<= 8;
                    otherDataLenEsc = data.readBit();
                    otherDataLenBits += data.readBits(8);
                }
            }
        }

        // Skip crc
        if (data.readBit()) {
            data.skipBits(8);
        }
    }

    /**
     * Parses the audio_specific_config().
     *
     * @return The number of bits read.
     */
    private int parseAudioSpecificConfig(ParsableBitArray bitsArray) throws ParserException {
        // The bit count is measured as the drop in bitsLeft across the parse.
        int bits = bitsArray.bitsLeft();
        AacUtil.Config config = AacUtil.parseAudioSpecificConfig(bitsArray,
                true);
        sampleRate = config.sampleRateHz;
        channelCount = config.channelCount;
        int bitsRead = bits - bitsArray.bitsLeft();
        return bitsRead;
    }

    /**
     * Parses frame length type.
     */
    private void readFrameLengthType(ParsableBitArray data) {
        frameLengthType = data.readBits(3);
        // Types 2 and above 7 skip nothing.
        switch (frameLengthType) {
            case 0:
                data.skipBits(8); // skip latm_buffer_fullness
                break;
            case 1:
                data.skipBits(9); // skip frame_length
                break;
            case 3:
            case 4:
            case 5:
                data.skipBits(6); // skip celp table_index
                break;
            case 6:
            case 7:
                data.skipBits(1); // skip hvxc table_index
                break;
        }
    }

    /**
     * Parses the payload length.
     *
     * @return The size of the audio mux element in bytes.
     */
    private int readPayloadLength(ParsableBitArray data) throws ParserException {
        // Only frame length type 0 is supported; any other type throws.
        if (frameLengthType == 0) {
            int tmp;
            int muxSlotLengthBytes = 0;
            // Bytes are summed while they equal 0xFF. For example, 0xFF then 0x10 gives 255 + 16 =
            // 271.
            do {
                tmp = data.readBits(8);
                muxSlotLengthBytes += tmp;
            } while (tmp == 0xFF);
            return muxSlotLengthBytes;
        } else {
            throw new ParserException();
        }
    }

    private void outputSample(ParsableBitArray data, int muxLengthBytes) {
        int dataBlockPosition = data.getPosition();
        // Since bitArray and sampleBuffer share one array, an aligned payload is handed over in
        // place without a copy.
        if ((dataBlockPosition & 0x07) == 0) {
            // The reader is byte aligned, so the sample buffer can be read from the current byte.
            sampleBuffer.setPosition(dataBlockPosition >> 3);
        } else {
            // Read the frame bytes into the intermediate buffer.
            data.readBits(sampleBuffer.getData(), 0, muxLengthBytes * 8);
            // Write the frame bytes to the sample buffer from the start.
            sampleBuffer.setPosition(0);
        }
        trackOutput.sampleData(sampleBuffer, muxLengthBytes);
        // Flag 1 marks every sample as a key frame.
        trackOutput.sampleMetadata(timeUs, 1, muxLengthBytes, 0, null);
        // Each sample advances the timestamp by one frame duration, so frames within one packet
        // get increasing times.
        timeUs += frameDurationUs;
    }

    private void resizeBuffer(int newSize) {
        // reset may replace the array, so bitArray is then pointed at the new one to keep both
        // sharing it.
        sampleBuffer.reset(newSize);
        bitArray.reset(sampleBuffer.getData());
    }
}
