package badges;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

/** Posted after a menu rebuild: pins the badge to the toolbar item once the item has a view. */
public final class ToolbarBadgeAttacher implements Runnable {
    public final Toolbar toolbar;
    public final int menuItemId;
    public final BadgeDrawable badge;

    public ToolbarBadgeAttacher(Toolbar toolbar, int menuItemId, BadgeDrawable badge) {
        this.toolbar = toolbar;
        this.menuItemId = menuItemId;
        this.badge = badge;
    }

    @Override
    public void run() {
        BadgeUtils.attachBadgeDrawable(badge, toolbar, menuItemId);
    }
}
