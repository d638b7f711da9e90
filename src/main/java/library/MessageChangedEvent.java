package library;

/**
 * Posted when a message was read; -1 for any message.
 */
public class MessageChangedEvent {
    public final long id;

    public MessageChangedEvent(long id) {
        this.id = id;
    }
}
