/*
 * Immutable pair of one WaitingTimeResults.WaitingTime and an int position, both fixed at
 * construction.
 */
package org.calrera.utils;

import org.calrera.WaitingTimeResults;

public final class WaitingTimeEntry {
    public final WaitingTimeResults.WaitingTime waitingTime;
    public final int position;

    public WaitingTimeEntry(WaitingTimeResults.WaitingTime waitingTime, int position) {
        super();
        this.waitingTime = waitingTime;
        this.position = position;
    }
}
