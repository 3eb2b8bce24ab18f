/*
 * ViewHolder for a waiting-time row; the constructor only passes the root view up, so every field
 * stays null until the code that creates it assigns it. WaitingTimeAdapter.setOccupancyVisible
 * toggles statusText, detailsText and arrowImage together.
 */
package org.calrera.utils;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public final class WaitingTimeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView statusText;
    public TextView detailsText;
    public TextView minutesText;
    public ImageView imageView;
    public ImageView arrowImage;
    public Guideline guideline;
    public View separator;
    public IconTextView iconText;

    public WaitingTimeViewHolder(View view) {
        super(view);
    }
}
