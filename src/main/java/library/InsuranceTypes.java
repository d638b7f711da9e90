package library;

import com.telrirex.app.model.InsuranceModel;
import com.telrirex.app.model.OrderTypeModel;

/**
 * The insurance lines of the platform: name, code (TaskModel.insuranceType) and the order types
 * each one has, "全部" first.
 */
public final class InsuranceTypes {
    private static final OrderTypeModel[] PROPERTY_ORDER_TYPES =
            {OrderTypes.all(), OrderTypes.survey(), OrderTypes.lossOrder()};

    private static final InsuranceModel ALL = new InsuranceModel("全部", null, OrderTypes.allOrderTypes());
    private static final InsuranceModel CAR = new InsuranceModel("车险", "1", OrderTypes.allOrderTypes());
    private static final InsuranceModel HOME_PROPERTY = new InsuranceModel("家财险", "2", PROPERTY_ORDER_TYPES);
    private static final InsuranceModel ENTERPRISE_PROPERTY = new InsuranceModel("企财险", "3", PROPERTY_ORDER_TYPES);
    private static final InsuranceModel ENGINEERING = new InsuranceModel("工程险", "4", PROPERTY_ORDER_TYPES);
    private static final InsuranceModel CARGO = new InsuranceModel("货运险", "5", PROPERTY_ORDER_TYPES);
    private static final InsuranceModel ACCIDENT_HEALTH = new InsuranceModel("意健险", "6", PROPERTY_ORDER_TYPES);

    public static InsuranceModel all() {
        return ALL;
    }

    /**
     * The line whose grabbed survey orders are announced by voice.
     */
    public static InsuranceModel carInsurance() {
        return CAR;
    }

    public static InsuranceModel greenTitleFirst() {
        return HOME_PROPERTY;
    }

    public static InsuranceModel greenTitleSecond() {
        return ENTERPRISE_PROPERTY;
    }

    public static InsuranceModel greenTitleThird() {
        return ENGINEERING;
    }

    public static InsuranceModel greenTitleFourth() {
        return CARGO;
    }

    public static InsuranceModel purpleTitleInsurance() {
        return ACCIDENT_HEALTH;
    }

    /**
     * "全部" first, then every line: the filter's choices.
     */
    public static InsuranceModel[] allInsurances() {
        return new InsuranceModel[]{ALL, CAR, HOME_PROPERTY, ENTERPRISE_PROPERTY, ENGINEERING, CARGO, ACCIDENT_HEALTH};
    }
}
