/*
 * Handles the picker dialog's buttons. Actions 0 and 1 step the selected entry forward or back
 * within the list, 2 and 3 switch colors and mode, and any other action dismisses. Every
 * non-dismiss action clears changed, so the confirm handler in TimePickerClickListener stores the
 * picked time.
 */
package app.dialogs;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final DateTimePickerDialog owner;

    public NavigationClickListener(DateTimePickerDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DateTimePickerDialog owner = this.owner;
                // Stops at the last entry but still reselects it; with three entries index 2 stays
                // 2 and selectEntry(2) runs again.
                if (owner.selectedIndex < owner.entries.size() - 1) {
                    owner.selectedIndex++;
                }
                owner.selectEntry(owner.selectedIndex);
                owner.changed = false;
                return;
            }
            case 1: {
                DateTimePickerDialog owner = this.owner;
                int index = owner.selectedIndex;
                // Stops at 0 the same way, so the first entry is reselected.
                if (index > 0) {
                    index--;
                    owner.selectedIndex = index;
                }
                owner.selectEntry(owner.selectedIndex);
                owner.changed = false;
                return;
            }
            case 2: {
                DateTimePickerDialog owner = this.owner;
                owner.updateColors(true);
                // 2 and 3 store 1 or 2 in model.mode; any other action dismisses.
                owner.model.mode = 1;
                owner.changed = false;
                return;
            }
            case 3: {
                DateTimePickerDialog owner = this.owner;
                owner.updateColors(false);
                owner.model.mode = 2;
                owner.changed = false;
                return;
            }
            default:
                this.owner.listener.dismiss();
                return;
        }
    }
}
