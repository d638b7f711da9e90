package library;

/**
 * Posted when a live video call has ended.
 */
public class LiveFinishedEvent {
}
