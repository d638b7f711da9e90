/*
 * Abstract state machine that turns packets read by an OggPacket into track samples. readFrame
 * dispatches on state. First it feeds header packets to the subclass's readHeaderPacket until that
 * returns false, then sends the format and picks a seeker. After that it reads payload packets,
 * times each one with readPacketDurationUs and writes it to trackOutput. seek and reset move the
 * state back to re-reading or skipping headers. init must run before readFrame because it supplies
 * the outputs.
 */
package library;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

abstract class FrameExtractor {

  /**
   * readHeaderPacket fills this while headers are read; if seeker is left null, readHeaders
   * chooses one itself.
   */
  static class FormatHolder {
    Format format;
    OggSeeker seeker;
  }

  private final OggPacket pageReader;

  private ExtractorOutput extractorOutput;
  private TrackOutput trackOutput;

  private FormatHolder pendingFormat;

  private int state;
  private long seekTargetUs;
  private long timeUs;

  private int sampleRate;

  /**
   * Bytes of a packet already read by readHeaders but not yet used as payload; a nonzero value
   * makes readSamples use that packet before reading another.
   */
  private long syncBytes;

  private boolean formatSent;
  private boolean seekMapSent;
  private OggSeeker seeker;
  /**
   * Input offset just past the last header packet, which is also the byte count skipped in the
   * skip-headers state.
   */
  private long lastPosition;

  public FrameExtractor() {
    pageReader = new OggPacket();
  }

  void init(ExtractorOutput output, TrackOutput trackOutput) {
    this.extractorOutput = output;
    this.trackOutput = trackOutput;
    reset(true);
  }

  /**
   * For example, 48000 samples at 48000 Hz gives 1000000. sampleRate is set only in readHeaders,
   * and a zero rate throws ArithmeticException.
   */
  protected long samplesToUs(long samples) {
    return (samples * 1000000L) / sampleRate;
  }

  protected long usToSamples(long timeUs) {
    return (sampleRate * timeUs) / 1000000L;
  }

  /**
   * A full reset reparses the headers from the start. A partial one keeps the parsed format, and
   * readFrame then skips lastPosition bytes to land on the first payload.
   */
  protected void reset(boolean completely) {
    if (completely) {
      pendingFormat = new FormatHolder();
      lastPosition = 0;
      state = STATE_READ_HEADERS;
    } else {
      state = STATE_SKIP_HEADERS;
    }
    seekTargetUs = -1;
    timeUs = 0;
  }

  protected void setCurrentTimeUs(long timeUs) {
    this.timeUs = timeUs;
  }

  final void seek(long position, long timeUs) {
    pageReader.reset();
    // Seeking to position 0 reparses headers only if no seek map was sent yet. Any other target is
    // resolved by the seeker, but only once headers have been read.
    if (position == 0) {
      reset(!seekMapSent);
    } else if (state != STATE_READ_HEADERS) {
      seekTargetUs = seeker.startSeek(timeUs);
      state = STATE_READ_PAYLOAD;
    }
  }

  /**
   * Returns 0 to be called again, 1 to ask the caller to seek to pos.value, or -1 at end of input.
   */
  final int readFrame(ExtractorInput input, LongHolder pos) throws IOException, InterruptedException {
    switch (state) {
      case STATE_READ_HEADERS:
        return readHeaders(input);
      case STATE_SKIP_HEADERS:
        input.skipFully((int) lastPosition);
        state = STATE_READ_PAYLOAD;
        return 0;
      case STATE_READ_PAYLOAD:
        return readSamples(input, pos);
      default:
        throw new IllegalStateException();
    }
  }

  protected abstract boolean readHeaderPacket(com.google.android.exoplayer2.util.ParsableByteArray packet, long position, FormatHolder holder)
      throws IOException, InterruptedException;

  protected abstract long readPacketDurationUs(com.google.android.exoplayer2.util.ParsableByteArray packet);

  private int readHeaders(ExtractorInput input) throws IOException, InterruptedException {
    boolean hasNext = true;

    while (hasNext) {
      if (!pageReader.populate(input)) {
        state = STATE_END_OF_INPUT;
        return -1;
      }

      syncBytes = input.getPosition() - lastPosition;
      // The holder accumulates across header packets. lastPosition advances only while more
      // headers follow, so it ends just past the last header packet.
      hasNext = readHeaderPacket(pageReader.getPayload(), lastPosition, pendingFormat);
      if (hasNext) {
        lastPosition = input.getPosition();
      }
    }

    Format format = pendingFormat.format;
    sampleRate = format.sampleRate;
    if (!formatSent) {
      trackOutput.format(format);
      formatSent = true;
    }
    if (pendingFormat.seeker != null) {
      seeker = pendingFormat.seeker;
    } else if (input.getLength() == -1) {
      seeker = new UnseekableSeeker();
    } else {
      OggPageHeader pageHeader = pageReader.getPageHeader();
      seeker = new OggPageSeeker(lastPosition, input.getLength(), this,
          pageHeader.headerSize + pageHeader.bodySize, pageHeader.granulePosition);
    }
    pendingFormat = null;
    state = STATE_READ_PAYLOAD;
    pageReader.trimPayload();
    return 0;
  }

  private int readSamples(ExtractorInput input, LongHolder pos) throws IOException, InterruptedException {
    long position = seeker.getNextSeekPosition(input);
    if (position >= 0) {
      pos.value = position;
      return 1;
    }

    // Values below -1 carry the position to resume from
    if (position < -1) {
      // For example, -5002 restores a value of 5000.
      setCurrentTimeUs(-(position + 2));
    }
    if (!seekMapSent) {
      SeekMap seekMap = seeker.createSeekMap();
      extractorOutput.seekMap(seekMap);
      seekMapSent = true;
    }
    if (syncBytes > 0 || pageReader.populate(input)) {
      syncBytes = 0;
      com.google.android.exoplayer2.util.ParsableByteArray packet = pageReader.getPayload();
      long packetDurationUs = readPacketDurationUs(packet);
      if (packetDurationUs >= 0) {
        long durationUs = timeUs;
        // While seekTargetUs is -1, every packet is written. After a seek, packets are dropped
        // until the running total reaches the target, and then the target goes back to -1.
        if (durationUs + packetDurationUs >= seekTargetUs) {
          // The sample time is taken from the total before this packet's duration is added, passed
          // through samplesToUs.
          long sampleTimeUs = samplesToUs(durationUs);
          trackOutput.sampleData(packet, packet.limit());
          trackOutput.sampleMetadata(sampleTimeUs,
              1,
              packet.limit(),
              0,
              null);
          seekTargetUs = -1;
        }
      }
      timeUs += packetDurationUs;

      return 0;
    } else {
      state = STATE_END_OF_INPUT;
      return -1;
    }
  }

  /**
   * readFrame's states: read headers, skip already parsed headers, read payload, ended.
   */
  private static final int STATE_END_OF_INPUT = 3;
  private static final int STATE_SKIP_HEADERS = 1;
  private static final int STATE_READ_HEADERS = 0;
  private static final int STATE_READ_PAYLOAD = 2;

  /**
   * Its getNextSeekPosition returns -1, so readSamples never requests a jump, and startSeek yields
   * 0.
   */
  private static final class UnseekableSeeker implements OggSeeker {

    @Override
    public long startSeek(long targetGranule) {
      return 0;
    }

    @Override
    public SeekMap createSeekMap() {
      return new SeekMap.Unseekable(-9223372036854775807L);
    }

    @Override
    public long getNextSeekPosition(ExtractorInput input) throws IOException, InterruptedException {
      return -1;
    }
  }
}
