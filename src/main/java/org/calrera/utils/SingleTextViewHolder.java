package org.calrera.utils;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * label is not set here; the creator assigns it after inflating.
 */
public final class SingleTextViewHolder extends BaseViewHolder {
    public TextView label;

    public SingleTextViewHolder(View view) {
        super(view);
    }
}
