package library;

import com.telrirex.app.model.OrderStatusModel;

import java.util.Arrays;
import java.util.List;

/**
 * The status filter of the task list; TaskUtils tells which tasks each one matches.
 */
public final class OrderStatuses {
    private static final List<OrderStatusModel> OPTIONS = Arrays.asList(
            new OrderStatusModel("全部", ""),
            new OrderStatusModel("待作业", "waiting"),
            new OrderStatusModel("作业中", "working"),
            new OrderStatusModel("已提交", "submitted"),
            new OrderStatusModel("已完成", "finished"));

    public static OrderStatusModel all() {
        return OPTIONS.get(0);
    }

    public static List<OrderStatusModel> options() {
        return OPTIONS;
    }
}
