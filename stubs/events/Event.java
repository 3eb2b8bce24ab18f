package events;

/** Stand-in for Firebase's event: a type and its payload. */
public final class Event {
    public final Class type;
    public final Object payload;

    public Event(Class type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
