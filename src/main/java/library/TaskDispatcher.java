package library;

/**
 * Hands a finished Task to one listener; cancel drops the listener.
 */
public interface TaskDispatcher<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
