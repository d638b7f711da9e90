package library;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask with its arguments.
 */
public interface TaskExecutor {
    <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
