package library;

public interface OnTimeCancelListener {
    void cancel();
}
