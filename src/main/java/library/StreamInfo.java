package library;

/**
 * A stream's block size in bytes and its bitrate in bits per second.
 */
final class StreamInfo {
    public int maxBlockSize;
    public int bitrate;
}
