package library;

/**
 * Posted when the delayed start-up work has run.
 */
public class InitCompleteEvent {
}
