package library;

/**
 * Posted when a claim task was adopted.
 */
public class AdoptSuccessEvent {
}
