/*
 * Draws its text itself, line by line, trimming the localized buses word where it ends or starts a
 * line, instead of letting the text view draw it.
 */
package org.calrera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.calrera.R;

public class BusesTextView extends AppCompatTextView {

    public BusesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        busWord = context.getString(R.string.buses);
    }

    public final String busWord;

    @Override public final void onDraw(Canvas canvas) {
        Layout text_layout = getLayout();
        if (text_layout == null) {
            super.onDraw(canvas);
            return;
        }
        // On this path super.onDraw is not called. Each line is painted at x 0 on its layout
        // baseline with the current text colour and drawable state.
        TextPaint textPaint = getPaint();
        int currentTextColor = getCurrentTextColor();
        textPaint.setColor(currentTextColor);
        textPaint.drawableState = getDrawableState();
        String text = getText().toString();
        for (int i=0; i<text_layout.getLineCount(); i++) {
            String line = text.substring(text_layout.getLineStart(i), text_layout.getLineEnd(i));
            String busses = busWord;
            // A trailing word is cut together with the space before it. For example, with busWord
            // "buses" the line "3 buses " gives position 2 and becomes "3". The cut only happens
            // when position is above 1.
            if (line.endsWith(busses + " ")) {
                int position = line.lastIndexOf(busses);
                if (position > 1) line = line.substring(0, position - 1);
            }
            // A leading word drops only the first two characters, whatever the length of busWord.
            if (line.startsWith(busses)) line = line.substring(2);
            canvas.drawText(line, 0, text_layout.getLineBaseline(i), textPaint);
        }
    }

}
