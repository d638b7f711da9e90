package library;

import com.telrirex.app.model.OrderTypeModel;

/**
 * The order types of the platform: name and code (TaskModel.orderTypeCode).
 */
public final class OrderTypes {
    private static final OrderTypeModel ALL = new OrderTypeModel("全部", null);
    private static final OrderTypeModel DISPATCH = new OrderTypeModel("派工", "1");
    private static final OrderTypeModel SECOND_DISPATCH = new OrderTypeModel("二次派工", "2");
    private static final OrderTypeModel SURVEY = new OrderTypeModel("查勘", "3");
    private static final OrderTypeModel LOSS = new OrderTypeModel("定损", "4");
    private static final OrderTypeModel INJURY_PRIMARY = new OrderTypeModel("人伤首查", "5");
    private static final OrderTypeModel INJURY_SECONDARY = new OrderTypeModel("人伤跟踪", "6");
    /** The two types whose grab is not announced by voice. */
    private static final OrderTypeModel SILENT = new OrderTypeModel("复勘", "7");
    private static final OrderTypeModel OTHER_SILENT = new OrderTypeModel("回访", "8");
    /** The two types that open while their photos wait for the first audit. */
    private static final OrderTypeModel AUDIT_BYPASS_PRIMARY = new OrderTypeModel("物损", "9");
    private static final OrderTypeModel AUDIT_BYPASS_SECONDARY = new OrderTypeModel("物损复核", "10");

    public static OrderTypeModel all() {
        return ALL;
    }

    public static OrderTypeModel dispatch() {
        return DISPATCH;
    }

    public static OrderTypeModel secondDispatch() {
        return SECOND_DISPATCH;
    }

    public static OrderTypeModel survey() {
        return SURVEY;
    }

    public static OrderTypeModel lossOrder() {
        return LOSS;
    }

    public static OrderTypeModel injuryPrimary() {
        return INJURY_PRIMARY;
    }

    public static OrderTypeModel injurySecondary() {
        return INJURY_SECONDARY;
    }

    public static OrderTypeModel silentType() {
        return SILENT;
    }

    public static OrderTypeModel otherSilentType() {
        return OTHER_SILENT;
    }

    public static OrderTypeModel auditBypassPrimaryType() {
        return AUDIT_BYPASS_PRIMARY;
    }

    public static OrderTypeModel auditBypassSecondaryType() {
        return AUDIT_BYPASS_SECONDARY;
    }

    /**
     * "全部" first, then every type.
     */
    public static OrderTypeModel[] allOrderTypes() {
        return new OrderTypeModel[]{ALL, SURVEY, LOSS, DISPATCH, SECOND_DISPATCH, INJURY_PRIMARY,
                INJURY_SECONDARY, SILENT, OTHER_SILENT, AUDIT_BYPASS_PRIMARY, AUDIT_BYPASS_SECONDARY};
    }
}
