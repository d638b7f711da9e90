package library;

import com.telrirex.app.model.OrderSendTypeModel;

/**
 * How a task reached the surveyor (TaskModel.sendType).
 */
public final class SendType {
    private static final OrderSendTypeModel ALL = new OrderSendTypeModel("全部", null);
    private static final OrderSendTypeModel GRAB = new OrderSendTypeModel("抢单", "grab");
    private static final OrderSendTypeModel ASSIGN = new OrderSendTypeModel("派单", "assign");

    public static OrderSendTypeModel grab() {
        return GRAB;
    }

    /**
     * "全部" first: the filter's choices.
     */
    public static OrderSendTypeModel[] options() {
        return new OrderSendTypeModel[]{ALL, GRAB, ASSIGN};
    }
}
