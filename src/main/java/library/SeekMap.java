package library;

/**
 * Maps a time in the stream to the byte position to read from.
 */
interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    long getPosition(long timeUs);
}
