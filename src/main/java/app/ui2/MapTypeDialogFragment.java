/*
 * Bottom sheet that lets the user pick one of four map display options and reports the pick to
 * MainActivity. onCreateView inflates the layout with the MapTypeRadioOptionStyle theme, turns the
 * "selection" argument into selectedOption through FilterSettings.typeValues(5), and checks the
 * matching radio. Each row's OptionClickListener updates the radios, calls setMapType and
 * dismisses the sheet; setMapType forwards only a changed value.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.core.view.WindowCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AppUtils;

import org.calrera.R;
import org.calrera.activities.MainActivity;

import settings.FilterSettings;

public class MapTypeDialogFragment extends BottomSheetDialogFragment {

    public RadioButton defaultRadio;
    public RadioButton satelliteRadio;
    public RadioButton autoRadio;
    public RadioButton hiddenRadio;

    /**
     * Current value; replaced in onCreateView from the arguments and compared in setMapType so
     * unchanged picks are skipped.
     */
    public int selectedOption = 1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context activity = this.getActivity();
        int themeId = R.style.MapTypeRadioOptionStyle;
        Context themedContext = new ContextThemeWrapper(activity, themeId);
        inflater = inflater.cloneInContext(themedContext);
        View view = inflater.inflate(R.layout.dialog_map_style, container, false);
        this.defaultRadio = (RadioButton) view.findViewById(R.id.option_std);
        this.satelliteRadio = (RadioButton) view.findViewById(R.id.option_satellite);
        this.autoRadio = (RadioButton) view.findViewById(R.id.option_no_labels);
        this.hiddenRadio = (RadioButton) view.findViewById(R.id.option_hidden);
        // The "selection" argument is an index into the array from FilterSettings.typeValues(5);
        // arguments must be set and the index must be in range.
        this.selectedOption = FilterSettings.typeValues(5)[this.getArguments().getInt("selection")];

        // Radios are checked before the click listeners are attached, so the sheet opens showing
        // the current value.
        this.checkRadio(this.selectedOption);
        view.findViewById(R.id.layout_std).setOnClickListener(new OptionClickListener(this, 0));
        view.findViewById(R.id.layout_satellite).setOnClickListener(new OptionClickListener(this, 1));
        view.findViewById(R.id.layout_no_labels).setOnClickListener(new OptionClickListener(this, 2));
        view.findViewById(R.id.layout_hidden).setOnClickListener(new OptionClickListener(this, 3));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();
        if (dialog != null) {

            final Window window = dialog.getWindow();
            if (window != null) {
                final View decorView = window.getDecorView();
                // Light status bar icons unless the night theme is active
                WindowCompat.getInsetsController(window, decorView)
                        .setAppearanceLightStatusBars(!AppUtils.isNightMode(this.requireContext()));
            }
        }

    }

    public final void setMapType(int mapTypeSource) {
        // The host is told only when the type changes. It must be a MainActivity, or the cast
        // throws.
        if (mapTypeSource != this.selectedOption) {
            MainActivity containerHost = (MainActivity) this.getActivity();
            if (containerHost != null) {
                containerHost.setFavouriteSort(mapTypeSource, true);
            }
        }

    }

    /**
     * FilterSettings.ordinalOf turns the value into a position from 0 to 3, one per radio. Each
     * case checks one radio and unchecks the other three; any other position leaves the radios as
     * they are.
     */
    public final void checkRadio(int mapSelection) {
        int option = FilterSettings.ordinalOf(mapSelection);
        switch (option) {
            case 0:
                this.defaultRadio.setChecked(true);
                this.satelliteRadio.setChecked(false);
                this.autoRadio.setChecked(false);
                this.hiddenRadio.setChecked(false);
                break;
            case 1:
                this.defaultRadio.setChecked(false);
                this.satelliteRadio.setChecked(true);
                this.autoRadio.setChecked(false);
                this.hiddenRadio.setChecked(false);
                break;
            case 2:
                this.defaultRadio.setChecked(false);
                this.satelliteRadio.setChecked(false);
                this.autoRadio.setChecked(true);
                this.hiddenRadio.setChecked(false);
                break;
            case 3:
                this.defaultRadio.setChecked(false);
                this.hiddenRadio.setChecked(true);
                this.satelliteRadio.setChecked(false);
                this.autoRadio.setChecked(false);
        }

    }

}
