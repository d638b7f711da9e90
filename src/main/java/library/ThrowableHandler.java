package library;

abstract class ThrowableHandler {
    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
