package library;

import com.huawei.hmf.tasks.impl.TaskImpl;

/**
 * The producer side of a Task: sets its result or failure.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
