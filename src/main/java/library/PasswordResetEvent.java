package library;

/**
 * Posted after the login password was reset.
 */
public class PasswordResetEvent {
}
