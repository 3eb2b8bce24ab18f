/*
 * Holds the data and prebuilt resources for the waiting-time list of a WaitingTimeActivity. The
 * item list, stop identity, a 24-hour time formatter, labels and tinted icons are loaded once in
 * the constructor and kept in fields. A remote-config flag decides whether occupancy views are
 * shown, and setOccupancyVisible applies that choice to a row holder.
 */
package org.calrera.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import app.ui3.WaitingTimeObserver;

import app.sorting.KindComparator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.WaitingTimeActivity;

public final class WaitingTimeAdapter {
    public final WaitingTimeActivity activity;
    public final WaitingTimeObserver observer;
    public final ArrayList items;
    public long lastUpdate;
    public final LayoutInflater inflater;
    public final String unknownLabel;
    public final Drawable defaultIcon;
    public final Drawable altIcon;
    public final String minutesLabel;
    public final Drawable expressIcon;
    public final Drawable expressIconAlt;
    public final Drawable expressIconDim;
    public final Drawable liveIcon;
    public final Drawable accessIcon;
    public final boolean showOccupancy;
    public StopID stopId;
    public String stopCode;
    public String stopName;
    public boolean expanded;
    public final SimpleDateFormat timeFormat;

    public final KindComparator ringBuffer;

    public WaitingTimeAdapter(WaitingTimeActivity activity, WaitingTimeObserver observer) {
        super();
        this.items = new ArrayList();
        // Locale.UK with HH:mm gives 24-hour times with two-digit hours, such as 09:05.
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
        this.ringBuffer = new KindComparator(6);
        this.activity = activity;
        this.observer = observer;
        // layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        Object inflaterService = activity.getSystemService("layout_inflater");
        this.inflater = (LayoutInflater) inflaterService;
        this.unknownLabel = activity.getString(R.string.unknown_status);
        Resources resources = activity.getResources();
        // Passing a null theme loads the drawables without resolving theme attributes.
        this.defaultIcon = resources.getDrawable(R.drawable.ic_bus_icon, (Resources.Theme) null);
        this.altIcon = activity.getResources().getDrawable(R.drawable.ic_bus_icon_alt, (Resources.Theme) null);
        this.minutesLabel = activity.getString(R.string.lbl_minutes);
        Drawable expressDrawable = activity.getResources().getDrawable(R.drawable.ic_local_phone_black_20dp, (Resources.Theme) null);
        this.expressIcon = expressDrawable;
        this.expressIcon.setTint(activity.getResources().getColor(R.color.accent, (Resources.Theme) null));
        // newDrawable().mutate() gives this copy its own state, so its white tint does not change
        // the accent-tinted original; without mutate, the copies would share one tint.
        this.expressIconAlt = expressDrawable.getConstantState().newDrawable().mutate();
        this.expressIconAlt.setTint(activity.getResources().getColor(R.color.white, (Resources.Theme) null));
        // The grey copy is built the same way after mutating the original, so each of the three
        // phone icons keeps its own tint.
        this.expressIconDim = expressDrawable.mutate().getConstantState().newDrawable().mutate();
        this.expressIconDim.setTint(activity.getResources().getColor(R.color.grey, (Resources.Theme) null));
        this.liveIcon = activity.getResources().getDrawable(R.drawable.ic_location_black_18dp, (Resources.Theme) null);
        this.liveIcon.setTint(activity.getResources().getColor(R.color.grey, (Resources.Theme) null));
        this.accessIcon = activity.getResources().getDrawable(R.drawable.ic_low_floor, (Resources.Theme) null);
        this.accessIcon.setTint(activity.getResources().getColor(R.color.bike_green, (Resources.Theme) null));

        boolean showOccupancy;
        try {
            // Any exception while reading the flag falls back to true, so occupancy is shown.
            showOccupancy = FirebaseRemoteConfig.getInstance().getBoolean("show_occupancy");
        } catch (Exception e) {
            showOccupancy = true;
        }

        this.showOccupancy = showOccupancy;
    }

    /**
     * Hidden views are GONE, so they free their space. Status, details and arrow
     * always toggle together.
     */
    public static void setOccupancyVisible(WaitingTimeViewHolder holder, boolean visible) {
        int viewStatus = visible ? View.VISIBLE : View.GONE;
        holder.statusText.setVisibility(viewStatus);
        holder.detailsText.setVisibility(viewStatus);
        holder.arrowImage.setVisibility(viewStatus);
    }
}
