package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's content clear of the system bars. Kinds 12 and 15 (a whole screen) take the
 * side and bottom bars as padding; 13 and 14 (a list) take the bottom bar and the keyboard.
 */
public final class ResultCallback implements OnApplyWindowInsetsListener {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 12:
            case 15:
                view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
                break;
            default:
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), Math.max(bars.bottom, ime.bottom));
                break;
        }
        return insets;
    }
}
