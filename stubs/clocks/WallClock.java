package clocks;

/** Stand-in for the data transport's wall clock (time of day); kind picks its time source. */
public final class WallClock {
    public final int kind;

    public WallClock(int kind) {
        this.kind = kind;
    }
}
