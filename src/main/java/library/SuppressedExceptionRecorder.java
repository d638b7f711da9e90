/*
 * Implements ThrowableHandler by attaching the suppressed throwable through
 * Throwable.addSuppressed.
 */
package library;

final class SuppressedExceptionRecorder extends ThrowableHandler {
    @Override
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }
}
