package app.ui3;

import app.core.MainActivityHost;

/**
 * Mutable holder for one pending request. The field may be null.
 */
public final class PendingRequestHolder {
    public MainActivityHost request;
}
