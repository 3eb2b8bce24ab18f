/*
 * Declares one no-argument refresh call for implementers to act on.
 */
package app.stops;

public interface Refreshable {
    void refresh();
}
