package scroll;

/** A view that a fling from a motion source (a rotary wheel, a mouse) can move. */
public interface FlingTarget {
    float getScrollFactor();

    boolean scrollByDistance(float velocity);

    void stopScroll();
}
