package menu;

import android.util.SparseArray;

/**
 * Actions of the bus routes menu, looked up by menu item id. Ordinals drive the activity's switch,
 * so the order must stay as declared.
 */
public enum MapSourceType {
    SHOW_DIRECTIONS(0),
    SHOW_MAP(1),
    REFRESH(2),
    UNKNOWN(-1);

    public static final SparseArray<MapSourceType> lookup = new SparseArray<>();

    static {
        for (MapSourceType type : values()) {
            lookup.put(type.itemId, type);
        }
    }

    public final int itemId;

    MapSourceType(int itemId) {
        this.itemId = itemId;
    }
}
