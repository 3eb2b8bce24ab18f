/*
 * Click handler for one row of MapTypeDialogFragment; index picks the value sent to setMapType: 0
 * sends 1, 1 sends 2, 2 sends 3 and any other sends 4. Rows 2 and up leave the radios on the
 * current selection, so tapping the third row while the selection is 1 keeps the first radio
 * checked.
 */
package app.ui2;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final MapTypeDialogFragment owner;

    public OptionClickListener(MapTypeDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                owner.checkRadio(1);
                owner.setMapType(1);
                owner.dismiss();
                return;
            case 1:
                owner.checkRadio(2);
                owner.setMapType(2);
                owner.dismiss();
                return;
            case 2:
                owner.checkRadio(owner.selectedOption);
                owner.setMapType(3);
                owner.dismiss();
                return;
            default:
                owner.checkRadio(owner.selectedOption);
                owner.setMapType(4);
                owner.dismiss();
                return;
        }
    }
}
