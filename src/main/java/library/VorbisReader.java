/*
 * Vorbis packet handling on top of FrameExtractor. readHeaderPacket passes the identification,
 * comment and setup packets, in that order, to readSetup. Once the setup is built, it publishes an
 * audio/vorbis format whose initialization data is the identification bytes followed by the setup
 * bytes. After that, readPacketDurationUs sizes each audio packet from its own block size and the
 * previous one, and appends the count to the packet.
 */
package library;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;
import java.util.ArrayList;

final class VorbisReader extends FrameExtractor {
    private VorbisSetup setup;
    private int previousBlockSize;
    private boolean hasPreviousGranule;
    private VorbisPacketParser.VorbisIdHeader identificationHeader;
    private VorbisPacketParser.VorbisCommentHeader commentHeader;

    // Appends the granule count as four little-endian bytes after the packet data.
    static void writeGranulePosition(ParsableByteArray buffer, long granule) {
        // The backing array needs 4 bytes of room past the limit; only the low 32 bits are
        // written, so 300 becomes the bytes 44, 1, 0, 0.
        buffer.setLimit(buffer.limit() + 4);
        byte[] data = buffer.data;
        int offset = buffer.limit() - 4;
        data[offset] = (byte) (granule & 255);
        data[offset + 1] = (byte) ((granule >>> 8) & 255);
        data[offset + 2] = (byte) ((granule >>> 16) & 255);
        data[offset + 3] = (byte) ((granule >>> 24) & 255);
    }

    private static int getBlockSize(byte firstByteOfAudioPacket, VorbisSetup setup) {
        // The mode number sits just above the packet-type bit and is modeBits wide; the mode's
        // blockFlag selects blockSize1, otherwise blockSize0 is used.
        int modeNumber = VorbisReader.readBits(firstByteOfAudioPacket, setup.modeBits, 1);
        return !setup.modes[modeNumber].blockFlag
                ? setup.identificationHeader.blockSize0
                : setup.identificationHeader.blockSize1;
    }

    public static boolean isIdentificationPacket(ParsableByteArray packet) {
        try {
            return VorbisPacketParser.verifyHeaderPacket(1, packet, true);
        } catch (ParserException e) {
            return false;
        }
    }

    @Override
    protected void setCurrentTimeUs(long timeUs) {
        super.setCurrentTimeUs(timeUs);
        // A seek to a nonzero time assumes a preceding packet of blockSize0, so the first packet
        // after the seek still gets a nonzero count; a seek to 0 behaves like a fresh start.
        this.hasPreviousGranule = timeUs != 0;
        VorbisPacketParser.VorbisIdHeader idHeader = this.identificationHeader;
        this.previousBlockSize = idHeader != null ? idHeader.blockSize0 : 0;
    }

    @Override
    protected long readPacketDurationUs(ParsableByteArray packet) {
        byte b = packet.data[0];
        long granulesInPacket = 0;
        // A set lowest bit marks a header packet, which has no duration.
        if ((b & 1) == 1) {
            return -1L;
        }
        int blockSize = getBlockSize(b, this.setup);

        if (this.hasPreviousGranule) {
            // Counts the overlap of consecutive blocks: a previous block of 2048 and a current one
            // of 256 give 576; the first audio packet after a reset counts 0.
            granulesInPacket = (this.previousBlockSize + blockSize) / 4;
        }
        writeGranulePosition(packet, granulesInPacket);
        this.hasPreviousGranule = true;
        this.previousBlockSize = blockSize;
        return granulesInPacket;
    }

    @Override
    protected boolean readHeaderPacket(ParsableByteArray packet, long position, FrameExtractor.FormatHolder formatHolder)
            throws IOException, InterruptedException {
        // Returns true while a header is still missing and false only after the setup exists.
        if (this.setup != null) {
            return false;
        }
        this.setup = readSetup(packet);
        VorbisSetup vorbisSetup = this.setup;
        if (vorbisSetup == null) {
            return true;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(vorbisSetup.identificationHeader.data);
        arrayList.add(vorbisSetup.setupData);
        VorbisPacketParser.VorbisIdHeader idHeader = vorbisSetup.identificationHeader;
        formatHolder.format = Format.createAudioSampleFormat(null, "audio/vorbis", null, idHeader.bitrate, -1,
                idHeader.channels, (int) idHeader.sampleRate, arrayList, null, 0, null);
        return true;
    }

    @Override
    protected void reset(boolean headerData) {
        super.reset(headerData);
        // true drops all headers so the following packets are parsed as headers again; false keeps
        // them and only clears the block history.
        if (headerData) {
            this.setup = null;
            this.identificationHeader = null;
            this.commentHeader = null;
        }
        this.previousBlockSize = 0;
        this.hasPreviousGranule = false;
    }

    VorbisSetup readSetup(ParsableByteArray packet) throws IOException {
        // Each call consumes one header packet in order: identification, then comment, then setup;
        // the first two calls return null.
        if (this.identificationHeader == null) {
            this.identificationHeader = VorbisPacketParser.readIdHeader(packet);
            return null;
        } else if (this.commentHeader == null) {
            this.commentHeader = VorbisPacketParser.readCommentHeader(packet);
            return null;
        } else {
            // The whole setup packet up to its limit is kept as format initialization data.
            byte[] setupHeaderData = new byte[packet.limit()];
            System.arraycopy(packet.data, 0, setupHeaderData, 0, packet.limit());
            VorbisPacketParser.VorbisMode[] modes = VorbisPacketParser.readModes(packet, this.identificationHeader.channels);
            // modeBits is the number of bits needed to index a mode: two modes give ilog(1), which
            // is 1 bit.
            return new VorbisSetup(this.identificationHeader, this.commentHeader, setupHeaderData, modes,
                    VorbisPacketParser.ilog(modes.length - 1));
        }
    }

    static int readBits(byte b, int length, int lsb) {
        // Shifts right by lsb and keeps the low length bits: byte 6 with length 2 and lsb 1 gives
        // 3.
        return (b >> lsb) & (255 >>> (8 - length));
    }

    static final class VorbisSetup {
        public final VorbisPacketParser.VorbisIdHeader identificationHeader;
        public final byte[] setupData;
        public final VorbisPacketParser.VorbisMode[] modes;
        public final int modeBits;

        public VorbisSetup(VorbisPacketParser.VorbisIdHeader identificationHeader,
                           VorbisPacketParser.VorbisCommentHeader commentHeader, byte[] setupHeaderData,
                           VorbisPacketParser.VorbisMode[] modes, int modeBits) {
            this.identificationHeader = identificationHeader;
            this.setupData = setupHeaderData;
            this.modes = modes;
            this.modeBits = modeBits;
        }
    }
}
