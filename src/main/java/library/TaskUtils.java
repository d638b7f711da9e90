package library;

import com.telrirex.app.model.TaskModel;

import java.util.List;

/**
 * Where a task stands, from its taskStatus.
 */
public final class TaskUtils {

    public static boolean isWaitingAccept(TaskModel task) {
        return "accepted".equals(task.taskStatus);
    }

    public static boolean isInProgress(TaskModel task) {
        return "working".equals(task.taskStatus);
    }

    public static boolean isSubmitted(TaskModel task) {
        return "pending_first_audit".equals(task.taskStatus) || "first_audit_passed".equals(task.taskStatus);
    }

    public static boolean isReturned(TaskModel task) {
        return "audit_failed".equals(task.taskStatus);
    }

    public static boolean isFinished(TaskModel task) {
        return task.isEnd();
    }

    /**
     * Whether the surveyor still works on the task, so it may be transferred or closed.
     */
    public static boolean isOperable(String taskStatus) {
        return "accepted".equals(taskStatus) || "working".equals(taskStatus) || "audit_failed".equals(taskStatus);
    }

    /**
     * Whether any task is being worked on, so the location is to be uploaded.
     */
    public static boolean hasUploadTask(List<TaskModel> tasks) {
        for (TaskModel task : tasks) {
            if (isInProgress(task)) {
                return true;
            }
        }
        return false;
    }
}
