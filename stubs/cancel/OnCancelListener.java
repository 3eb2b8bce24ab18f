package cancel;

/** Stand-in for Play services' cancellation listener. */
public interface OnCancelListener {
    void onCancel();
}
