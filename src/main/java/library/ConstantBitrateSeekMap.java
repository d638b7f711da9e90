/*
 * Maps between playback time and byte offset for a stream whose bytes after startOffset grow
 * linearly with time at a constant bitrate. The constructor derives the duration from the input
 * length. An input length of -1 leaves dataSize at -1, which makes the map unseekable and sends
 * every seek to startOffset.
 */
package library;

import com.google.android.exoplayer2.util.Util;

final class ConstantBitrateSeekMap implements SeekMapContainer.SeekMap {
    private final long dataSize;
    private final long durationUs;
    private final int bitrate;
    private final int blockSize;
    private final long startOffset;

    public ConstantBitrateSeekMap(long inputLength, long startOffset, StreamInfo streamInfo) {
        this.startOffset = startOffset;
        this.blockSize = streamInfo.maxBlockSize;
        this.bitrate = streamInfo.bitrate;
        // Unknown length: no duration can be computed, so a fixed sentinel is stored instead.
        if (inputLength == -1) {
            this.dataSize = -1L;
            this.durationUs = -9223372036854775807L;
            return;
        }
        this.dataSize = inputLength - startOffset;
        this.durationUs = getTimeUs(inputLength);
    }

    @Override // library.SeekMapContainer.SeekMap
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override // library.SeekMapContainer.SeekMap
    public boolean isSeekable() {
        return this.dataSize != -1;
    }

    @Override // library.SeekMapContainer.SeekMap
    public long getPosition(long timeUs) {
        long size = this.dataSize;
        if (size == -1) {
            return this.startOffset;
        }
        // Bytes for the time, floored to whole blocks: 1,000,000 us at 128000 bps is 16000 bytes,
        // or 3 blocks of 4096, giving 12288 before clamping to the last full block.
        long bitsPerSecond = ((timeUs * this.bitrate) / 8000000) / this.blockSize;
        int block = this.blockSize;
        return this.startOffset + Util.constrainValue(bitsPerSecond * block, 0L, size - block);
    }

    @Override // library.SeekMapContainer.SeekMap
    public long getTimeUs(long position) {
        return (Math.max(0L, position - this.startOffset) * 1000000) * 8 / this.bitrate;
    }
}
