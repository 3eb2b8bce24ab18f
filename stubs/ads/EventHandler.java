package ads;

/** Stand-in for the ads SDK's event consumer: accept is told each event. */
public interface EventHandler {
    void accept(Object value);
}
