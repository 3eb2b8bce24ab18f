package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** A cascading menu popup: the menus it shows, outermost first, and the handler of its delays. */
public final class MenuPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<ShownMenu> shownMenus = new ArrayList<>();
}
