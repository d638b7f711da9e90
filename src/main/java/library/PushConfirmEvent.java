package library;

/**
 * Posted when a push dialog was confirmed.
 */
public class PushConfirmEvent {
}
