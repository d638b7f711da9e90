package library;

public interface Selectable<T> {
}
