package widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Kind 2: shows the search field's clear button only while the field holds text. */
public final class ClearButtonWatcher implements TextWatcher {
    public final View clearButton;
    public final int kind;

    public ClearButtonWatcher(View clearButton, int kind) {
        this.clearButton = clearButton;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // the button follows the text once it has changed (afterTextChanged)
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the button follows the text once it has changed (afterTextChanged)
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
