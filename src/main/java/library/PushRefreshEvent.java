package library;

/**
 * Posted for an audit push while no web, photo or live screen is open.
 */
public class PushRefreshEvent {
}
