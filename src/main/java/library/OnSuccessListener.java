package library;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
