package view;

/** Tells whether a view can scroll at all. */
public interface ScrollHandler {
    boolean isScrollable();
}
