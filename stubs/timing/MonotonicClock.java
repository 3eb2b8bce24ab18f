package timing;

/** Stand-in for the data transport's monotonic clock (time since boot); kind picks its source. */
public final class MonotonicClock {
    public final int kind;

    public MonotonicClock(int kind) {
        this.kind = kind;
    }
}
