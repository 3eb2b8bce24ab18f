package ui;

/** Told as a pager changes page, scrolls, or changes its scroll state. */
public interface PagerCallback {
    void onPageChanged(int position);

    void onScrolled(int position, float offset);

    void onStateChanged(int state);
}
