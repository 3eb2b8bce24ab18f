/*
 * Enumerates quick-menu entries, each pairing a numeric code with title and icon resource ids, and
 * fills a code-to-entry lookup table once when the enum class loads.
 */
package app.ui3;

import android.util.SparseArray;

/**
 * A list of the possible quick-menu items, mapped with (title) resource id and (icon) resource id.<br>
 */
public enum QuickMenuItem {
    QUICKMENU_ADD(0, 2132017339, 2131230984),
    QUICKMENU_SEARCH(1, 2132017702, 2131230984),
    QUICKMENU_FAVOURITE(2, 2132017345, 2131230984),
    QUICKMENU_NEARBY(3, 2132017573, 2131231017),
    QUICKMENU_JOURNEY(4, 2132017661, 2131230999),
    QUICKMENU_TICKETS(5, 2132017342, 2131231027),
    /**
     * Codes are not contiguous: no entry uses 6.
     */
    QUICKMENU_SETTINGS(7, 2132017488, 2131231030),
    QUICKMENU_FAQ(8, 2132017484, 2131230990),
    QUICKMENU_SHARE(9, 2132017751, 2131231033),
    QUICKMENU_RATE(10, 2132017644, 2131230930),
    QUICKMENU_MORE_APPS(11, 2132017354, 2131230942),
    QUICKMENU_EMAIL_PROBUS(12, 2132017324, 2131230987),
    QUICKMENU_NEW_VERSION(13, 2132017804, 2131231040),
    QUICKMENU_AD_FREE(14, 2132017181, 2131231160),
    /**
     * UNKNOWN carries -1 for both resource ids instead of real resources.
     */
    UNKNOWN(0x10000, -1, -1),
    ;
    /**
     * The SparseArray is raw, so get returns Object and callers must cast it to QuickMenuItem.
     */
    public final static SparseArray BY_CODE = new SparseArray();
    static {
        // Entries are put in declaration order, so a repeated code would keep the later entry; the
        // codes declared here are all distinct.
        for(QuickMenuItem e : values()) {
            BY_CODE.put(e.code, e);
        }
    }

    public final int code;
    public final int titleRes;
    public final int iconRes;

    QuickMenuItem(int code, int titleRes, int iconRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
