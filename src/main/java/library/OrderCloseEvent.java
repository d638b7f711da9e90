package library;

/**
 * Posted when an order's offer is gone; screens opened for that order close.
 */
public class OrderCloseEvent {
    public final String orderNo;

    public OrderCloseEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
