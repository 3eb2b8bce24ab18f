package adevents;

/** Stand-in for an ads SDK event handed to its listeners (a click). */
public final class AdEvent {
}
