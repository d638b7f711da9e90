/*
 * Runs a given AsyncTask with its arguments by calling its execute method.
 */
package library;

import android.os.AsyncTask;

public final class AsyncTaskExecutor implements TaskExecutor {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> fetchTask, T... args) {
        fetchTask.execute(args);
    }
}
