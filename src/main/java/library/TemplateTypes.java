package library;

import com.telrirex.app.model.OrderTypeModel;

/**
 * Photo template types of the damage and injury steps; other steps use the task's order type.
 */
public final class TemplateTypes {
    private static final OrderTypeModel DAMAGE = new OrderTypeModel("物损", "damage");
    private static final OrderTypeModel INJURY = new OrderTypeModel("人伤", "injury");

    public static OrderTypeModel damage() {
        return DAMAGE;
    }

    public static OrderTypeModel injury() {
        return INJURY;
    }
}
