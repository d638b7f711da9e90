package library;

/**
 * Holds the seek map of a stream whose byte positions also give back their time.
 */
interface SeekMapContainer {
    interface SeekMap extends library.SeekMap {
        long getTimeUs(long position);
    }
}
