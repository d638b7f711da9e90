/*
 * Declares start, stop and onDestroy hooks for implementing components.
 */
package library;

public interface Lifecycle2 {
    void start();

    void stop();

    void onDestroy();
}
