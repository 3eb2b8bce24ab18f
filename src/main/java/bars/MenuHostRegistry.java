package bars;

import androidx.core.view.MenuProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/** The menu providers added to a toolbar; they get to prepare its menu and handle its items. */
public final class MenuHostRegistry {
    public final CopyOnWriteArrayList<MenuProvider> C = new CopyOnWriteArrayList<>();
}
