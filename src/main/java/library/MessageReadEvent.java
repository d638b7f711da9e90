package library;

/**
 * Posted when an order's message board was opened.
 */
public class MessageReadEvent {
}
