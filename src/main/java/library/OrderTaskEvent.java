package library;

/**
 * Asks the task list to reload: a task changed on the server or here.
 */
public class OrderTaskEvent {
}
