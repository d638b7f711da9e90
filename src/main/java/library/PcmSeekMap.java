/*
 * Seek map for uncompressed PCM data, where time and byte offset are linear in the stored
 * bytes-per-second rate and positions are aligned to whole frames of blockAlign bytes.
 * setDataBounds supplies where the sample data starts and how long it is. Until it is called, both
 * values are 0 and isDataBoundsSet reports false.
 */
package library;

import com.google.android.exoplayer2.util.Util;

final class PcmSeekMap implements SeekMap {
    private long dataSize;
    private long dataStart;
    private final int bitrate;
    private final int blockAlign;
    private final int channelCount;
    private final int sampleRate;
    private final int bytesPerSample;
    private final int bitsPerSample;

    public PcmSeekMap(int channelCount, int sampleRate, int bytesPerSecond, int blockAlign, int bytesPerSample, int bitsPerSample) {
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitrate = bytesPerSecond;
        this.blockAlign = blockAlign;
        this.bytesPerSample = bytesPerSample;
        this.bitsPerSample = bitsPerSample;
    }

    public int getBytesPerSecond() {
        // Computed from the format fields rather than the stored rate: 44100 Hz with 2 bytes per
        // sample and 2 channels gives 176400.
        return this.sampleRate * this.bytesPerSample * this.channelCount;
    }

    @Override
    public long getPosition(long timeUs) {
        // At 176400 bytes per second and blockAlign 4, 500000 us is 88200 bytes, which is already
        // frame-aligned; it is then clamped to the last frame and offset by dataStart.
        long bytePosition = (timeUs * this.bitrate) / 1000000;
        int i = this.blockAlign;
        long position = Util.constrainValue((bytePosition / i) * i, 0, this.dataSize - i);
        return this.dataStart + position;
    }

    public long getTimeUs(long position) {
        // position is read as an offset within the data, so dataStart is not subtracted.
        return (position * 1000000) / this.bitrate;
    }

    public int getBlockAlign() {
        return this.blockAlign;
    }

    public int getBitsPerSample() {
        return this.bitsPerSample;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    @Override
    public long getDurationUs() {
        return ((this.dataSize / this.blockAlign) * 1000000) / this.sampleRate;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public boolean isDataBoundsSet() {
        return (this.dataStart == 0 || this.dataSize == 0) ? false : true;
    }

    public void setDataBounds(long dataStart, long dataSize) {
        this.dataStart = dataStart;
        this.dataSize = dataSize;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
