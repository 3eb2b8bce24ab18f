/*
 * Immutable holder of one access decision produced by StopListStore.checkAccess.
 */
package app.stops;

public final class AccessState {

    public final boolean allowed;

    public AccessState(boolean allowed, StopListStore store) {

        this.allowed = allowed;

    }
}
