package library;

/**
 * Asks the open web pages to close.
 */
public class CloseWebViewEvent {
}
