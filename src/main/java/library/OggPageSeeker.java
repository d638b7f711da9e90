/*
 * Finds byte positions in an Ogg stream for a requested time, as a state machine that the caller
 * drives by calling getNextSeekPosition again and again. If the granule total is unknown, it first
 * jumps near the end, reads the last page's granule into totalGranules and then returns to where
 * it started. startSeek sets a target granule, and each later call narrows a byte and granule
 * range by interpolation, then finishes by skipping pages forward. A non-negative return is a byte
 * position to seek to; -(granule + 2) reports a found granule; -1 means idle.
 */
package library;

import java.io.EOFException;
import java.io.IOException;

final class OggPageSeeker implements OggSeeker {

    private long totalGranules;
    private final long startPosition;
    private final long endPosition;

    /**
     * 在当前搜索范围的下限上。
     */
    private long lowGranule;

    /**
     * 下限范围的位置。
     */
    private long lowPosition;

    private long highGranule;
    private long highPosition;

    private int state;

    // 正在寻找的目标颗粒位置。
    private long seekPosition;
    /**
     * The input position before the jump to the last page; it is returned afterwards so reading
     * resumes there.
     */
    private long initialPosition;

    private final FrameExtractor frameExtractor;
    private final OggPageHeader pageHeader = new OggPageHeader();

    public OggPageSeeker(
            long startPosition, long endPosition, FrameExtractor frameExtractor, int flags, long firstPayloadPageSize) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(startPosition >= 0 && endPosition > startPosition);
        this.frameExtractor = frameExtractor;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // When flags equals the byte range length, firstPayloadPageSize becomes totalGranules and
        // no end scan is needed. Otherwise the first call scans to the end.
        if (flags == endPosition - startPosition) {
            totalGranules = firstPayloadPageSize;
            state = STATE_IDLE;
        } else {
            state = STATE_SEEK_TO_END;
        }
    }

    @Override
    public OggSeekMap createSeekMap() {
        // No seek map exists while totalGranules is 0, which also keeps estimatePosition from
        // dividing by it.
        return totalGranules != 0 ? new OggSeekMap() : null;
    }

    @Override
    public long startSeek(long timeUs) {
        com.google.android.exoplayer2.util.Assertions.checkState(state == STATE_IDLE || state == STATE_SEEK);
        // Time 0 maps straight to granule 0. The range is reset to the whole stream so a new seek
        // never starts from a narrowed one.
        seekPosition = timeUs == 0 ? 0 : frameExtractor.usToSamples(timeUs);
        state = STATE_SEEK;
        resetSearchRange();
        return seekPosition;
    }

    @Override
    public long getNextSeekPosition(ExtractorInput input)
            throws IOException, InterruptedException {
        switch (state) {
            case STATE_SEEK_TO_END:
                initialPosition = input.getPosition();
                state = STATE_READ_LAST_PAGE;
                // Backs off MAX_PAGE_SIZE from endPosition. The caller seeks there and calls
                // again, which lands in STATE_READ_LAST_PAGE.
                long lastPagePosition = endPosition - MAX_PAGE_SIZE;
                if (lastPagePosition > initialPosition) {
                    return lastPagePosition;
                }
                // If the calculated last page position isn't larger than the initial position, fall
                // through to read the last granule directly.
            case STATE_READ_LAST_PAGE:
                totalGranules = readLastGranule(input);
                state = STATE_IDLE;
                return initialPosition;
            case STATE_SEEK:
                long position;
                if (seekPosition == 0) {
                    position = 0;
                } else {
                    position = binarySearchPosition(seekPosition, input);
                    if (position >= 0) {
                        return position;
                    }
                    // -(position + 2) decodes the granule, so -1002 becomes 1000. That granule is
                    // the fallback if the first page read already reaches the target.
                    position = skipPagesUntil(input, seekPosition, -(position + 2));
                }
                state = STATE_IDLE;
                // Re-encodes the granule so the caller reads it as a result, not a position; a
                // zero target gives -2.
                return -(position + 2);
            case STATE_IDLE:
                return -1;
        }
        throw new IllegalStateException();
    }

    /**
     * Walks pages forward from the last sync before endPosition until a page carries
     * END_OF_STREAM_FLAG or the end is reached. It returns the granule of the last header read,
     * and throws EOFException if no sync is found.
     */
    long readLastGranule(ExtractorInput input) throws IOException, InterruptedException {
        findSyncNearEnd(input);
        pageHeader.reset();
        while ((pageHeader.type & END_OF_STREAM_FLAG) != END_OF_STREAM_FLAG
            && input.getPosition() < endPosition) {
            pageHeader.populate(input, false);
            input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
        }
        return pageHeader.granulePosition;
    }

    void findSyncNearEnd(ExtractorInput input) throws IOException, InterruptedException {
        if (!findOggSyncPattern(input, endPosition)) {
            throw new EOFException();
        }
    }

    public long binarySearchPosition(long targetGranule, ExtractorInput input)
            throws IOException, InterruptedException {
        // An empty range means the search has converged, so its low granule is reported in encoded
        // form.
        if (lowPosition == highPosition) {
            return -(lowGranule + 2);
        }

        long startPosition = input.getPosition();
        // If no page starts before highPosition, fall back to lowPosition, unless this call
        // already started there.
        if (!findOggSyncPattern(input, highPosition)) {
            if (lowPosition == startPosition) {
                throw new IOException("No ogg page can be found.");
            }
            return lowPosition;
        }

        pageHeader.populate(input, false);
        input.resetPeekPosition();
        final long granuleDistance = targetGranule - pageHeader.granulePosition;
        int pageSize = pageHeader.headerSize + pageHeader.bodySize;
        // A page at most MAX_GRANULE_DISTANCE before the target ends the search: the page is
        // skipped and its granule reported. A page past the target becomes the new upper bound. A
        // page before it moves the lower bound to just after that page.
        if (granuleDistance >= 0 && granuleDistance <= MAX_GRANULE_DISTANCE) {
            input.skipFully(pageSize);
            return -(pageHeader.granulePosition + 2);
        } else if (granuleDistance < 0) {
            highPosition = startPosition;
            highGranule = pageHeader.granulePosition;
        } else {
            lowPosition = input.getPosition() + pageSize;
            lowGranule = pageHeader.granulePosition;

            if ((highPosition - lowPosition + pageSize) < MATCH_RANGE) {
                input.skipFully(pageSize);
                return -(lowGranule + 2);
            }
        }
        // With fewer than MATCH_RANGE bytes left, the range collapses and its start is returned.
        // The next call then exits through the lowPosition == highPosition check.
        if ((highPosition - lowPosition) < MATCH_RANGE) {
            highPosition = lowPosition;
            return lowPosition;
        }

        // Interpolates by granules, backing off two pages when at or past the target and one page
        // otherwise. Example: position 200000, pageSize 4000, granuleDistance 100000, byte range
        // 500000 over granule range 1000000 gives 200000 - 4000 + 50000 = 246000, which is then
        // clamped into [lowPosition, highPosition - 1].
        final long offset = (granuleDistance <= 0 ? 2L : 1L) * pageSize;
        long nextSearchPosition = input.getPosition() - offset + (granuleDistance
            * (highPosition - lowPosition) / (highGranule - lowGranule));
        nextSearchPosition = Math.max(nextSearchPosition, lowPosition);
        nextSearchPosition = Math.min(nextSearchPosition, highPosition - 1);
        return nextSearchPosition;
    }

    boolean findOggSyncPattern(ExtractorInput input, long limit)
            throws IOException, InterruptedException {
        // The +3 lets a pattern that starts just before limit be matched whole: starting at limit
        // - 1, its bytes end at limit + 2. endPosition still caps the search.
        long searchStart = Math.min(limit + 3, this.endPosition);
        byte[] buffer = new byte[2048];
        int peekLength = buffer.length;

        while (true) {
            if (input.getPosition() + peekLength > searchStart) {
                // Make sure to not peek beyond the end of the input.
                peekLength = (int) (searchStart - input.getPosition());
                if (peekLength < 4) {
                    // Not enough bytes to read an ogg page header.
                    return false;
                }
            }

            input.peekFully(buffer, 0, peekLength, false);
            for (int i = 0; i < peekLength - 3; i++) {
                if (buffer[i] == 'O'
                        && buffer[i + 1] == 'g'
                        && buffer[i + 2] == 'g'
                        && buffer[i + 3] == 'S') {
                    // Leaves the input at the 'O' of the capture pattern.
                    input.skipFully(i);
                    return true;
                }
            }
            // Keeps the last three bytes for the next peek, so a pattern split across two chunks
            // is still found.
            input.skipFully(peekLength - 3);
        }
    }

    public void resetSearchRange() {
        lowPosition = startPosition;
        highPosition = endPosition;
        lowGranule = 0;
        highGranule = totalGranules;
    }

    /**
     * Returns the granule of the last page before the target, or nextGranule unchanged if the
     * first page read already reaches the target.
     */
    long skipPagesUntil(ExtractorInput input, long targetGranule, long nextGranule)
            throws IOException, InterruptedException {
        pageHeader.populate(input, false);
        // Skip pages until one reaches the target granule.
        while (pageHeader.granulePosition < targetGranule) {
            input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
            nextGranule = pageHeader.granulePosition;
            pageHeader.populate(input, false);
        }
        input.resetPeekPosition();
        return nextGranule;
    }

    private static final int STATE_SEEK_TO_END = 0;
    private static final int STATE_READ_LAST_PAGE = 1;
    private static final int STATE_SEEK = 2;
    private static final int STATE_IDLE = 3;

    private static final long MAX_PAGE_SIZE = 65307;
    private static final int END_OF_STREAM_FLAG = 4;
    private static final long MATCH_RANGE = 100000;
    private static final long MAX_GRANULE_DISTANCE = 72000;

    private class OggSeekMap implements SeekMap {

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getPositionForTimeUs(long timeUs) {
            return timeUs == 0 ? startPosition :
                    estimatePosition(startPosition, frameExtractor.usToSamples(timeUs), 30000);
        }

        @Override
        public long getDurationUs() {
            return frameExtractor.samplesToUs(totalGranules);
        }
    }

    /**
     * Maps a granule to a byte offset in proportion to totalGranules, subtracts endGranule, then
     * clamps the result into [startPosition, endPosition - 1]. Example: range 0 to 1000,
     * totalGranules 500, startGranule 250 and endGranule 100 give 500 - 100 = 400.
     */
    private long estimatePosition(long startPosition, long startGranule, long endGranule) {
        long position =
                startPosition + ( startGranule * (endPosition - this.startPosition) / totalGranules - endGranule);
        position = position >= this.startPosition ? position : this.startPosition;
        position = position >= endPosition ? endPosition - 1 : position;
        return position;
    }
}
