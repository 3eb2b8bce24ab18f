package app.ui;

/**
 * Told when a list that was scrolled by the user has come to rest.
 */
public interface RowClickListener {
    void onScrollSettled();
}
