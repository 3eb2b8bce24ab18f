/*
 * Holds two raw ArrayLists, items and extras, with no logic of its own.
 */
package app.ui3;

import java.util.ArrayList;

public final class StopListHolder {
    public ArrayList items;
    public ArrayList extras;
}
