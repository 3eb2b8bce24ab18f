/*
 * Mutable holder of a stop's name, StopID and code.
 */
package app.ui3;

import org.calrera.StopID;

public final class StopEntry {
    public String name;
    public StopID stopId;
    public String code;
}
