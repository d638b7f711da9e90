package library;

public interface SelectionAware {
}
