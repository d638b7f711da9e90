/*
 * Singleton that pairs a cached thread pool for background tasks with an Executor that runs tasks
 * on the Android main thread.
 */
package library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    private static final TaskExecutors instance = new TaskExecutors();
    private final ExecutorService executorService;
    private final Executor executor;

    private TaskExecutors() {
        this.executorService = Executors.newCachedThreadPool();
        // Each execute call becomes a Handler.post on the main looper; the boolean result of post
        // is dropped.
        this.executor = new Handler(Looper.getMainLooper())::post;
    }

    static ExecutorService getExecutorService() {
        return instance.executorService;
    }

    public static Executor getExecutor() {
        return instance.executor;
    }
}
