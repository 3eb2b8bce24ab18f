/*
 * Groups the place picker's root layout with the five child views the activity works with. All six
 * are handed in through the constructor and, being final, are never reassigned.
 */
package org.calrera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/** The views of layout activity_place_picker that PlacePickerActivity uses. */
public final class ActivityPlacePickerBinding {
    public final ConstraintLayout rootView;
    public final View placePickerMarker;
    public final TextView placePickerAddress;
    public final Toolbar toolbar;
    public final MaterialButton placePickerSelect;
    public final View placePickerBottom;

    /**
     * Each argument is stored as given, in the same order as the fields. Nothing checks for null
     * here, so a missing view becomes a null field.
     */
    public ActivityPlacePickerBinding(ConstraintLayout rootView, View placePickerMarker, TextView placePickerAddress,
            Toolbar toolbar, MaterialButton placePickerSelect, View placePickerBottom) {
        this.rootView = rootView;
        this.placePickerMarker = placePickerMarker;
        this.placePickerAddress = placePickerAddress;
        this.toolbar = toolbar;
        this.placePickerSelect = placePickerSelect;
        this.placePickerBottom = placePickerBottom;
    }
}
