package library;

/**
 * State of the map track service on this device: whether tracing and point gathering run, and how
 * many points each has handled. Nothing in the app starts the service, so it reports it off.
 */
public final class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();
    private boolean traceStarted;
    private boolean gatherStarted;
    private long traceRecord;
    private long gatherRecord;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public boolean isTraceStarted() {
        return traceStarted;
    }

    public boolean isGatherStarted() {
        return gatherStarted;
    }

    public long getTraceRecord() {
        return traceRecord;
    }

    public long getGatherRecord() {
        return gatherRecord;
    }
}
