package library;

/**
 * Posted after the login password was changed.
 */
public class PasswordChangedEvent {
}
