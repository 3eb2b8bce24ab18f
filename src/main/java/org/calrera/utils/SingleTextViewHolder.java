/*
 * ViewHolder for a row with one TextView; the constructor leaves label null, so the code that
 * creates it assigns it.
 */
package org.calrera.utils;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

public final class SingleTextViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public SingleTextViewHolder(View view) {
        super(view);
    }
}
