/*
 * ViewHolder for a row with two TextViews; the constructor leaves both null, so the code that
 * creates it must assign firstText and secondText.
 */
package org.calrera.utils;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class TwoTextViewHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText;

    public TwoTextViewHolder(View view) {
        super(view);
    }
}
