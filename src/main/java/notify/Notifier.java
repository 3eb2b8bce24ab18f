package notify;

/** Hands a stored event to a listener. */
public interface Notifier {
    void notifyListener(Object listener);
}
