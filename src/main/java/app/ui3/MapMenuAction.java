/*
 * Menu actions for a map entry, each with an int code. BY_VALUE maps codes back to actions and is
 * filled when the enum class loads.
 */
package app.ui3;

import android.util.SparseArray;

public enum MapMenuAction {
    ADD_FAVOURITES(0),
    ADD_GROUPS(1),
    SHOW_ON_MAP(2),
    SHOW_STREET_VIEW(3),
    /**
     * UNKNOWN's code is 1 << 16, which is 65536, well apart from the 0 to 3 codes of the other
     * actions.
     */
    UNKNOWN(1 << 16);

    public static final SparseArray BY_VALUE = new SparseArray();

    static {
        for (MapMenuAction action : values()) {
            BY_VALUE.put(action.code, action);
        }
    }

    public final int code;

    MapMenuAction(int code) {
        this.code = code;
    }
}
