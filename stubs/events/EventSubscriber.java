package events;

/** Stand-in for Firebase's event subscriber. */
public interface EventSubscriber {
    void forwardEvent(Event event);
}
