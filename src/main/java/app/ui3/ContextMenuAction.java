/*
 * Context-menu choices, each with an int code; a static SparseArray filled when the class loads
 * maps each code back to its constant.
 */
package app.ui3;

import android.util.SparseArray;

public enum ContextMenuAction {
    MENU_ADD_REMARK(1),
    MENU_SHOW_POS(2),
    MENU_REMOVE(3),
    MENU_SET_TAG(4),
    UNKNOWN(65536);

    public final int value;

    public static final SparseArray byValue = new SparseArray();

    ContextMenuAction(int value) {
        this.value = value;
    }

    static {
        for (ContextMenuAction action : values()) {
            byValue.put(action.value, action);
        }
    }
}
