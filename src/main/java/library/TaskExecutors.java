package library;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskExecutors {
    private static final TaskExecutors instance = new TaskExecutors();
    private final ExecutorService executorService;
    private final Executor executor;

    private TaskExecutors() {
        this.executorService = com.huawei.hmf.tasks.a.a_2.a();
        this.executor = com.huawei.hmf.tasks.a.a_2.b();
    }

    static ExecutorService getExecutorService() {
        return instance.executorService;
    }

    public static Executor getExecutor() {
        return instance.executor;
    }
}
