package library;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
