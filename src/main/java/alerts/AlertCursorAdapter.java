/*
 * Fills a stop search-suggestion list: runQueryOnBackgroundThread gets a cursor from the stop
 * repository for the trimmed text, and newView and bindView turn each row into a stop list item.
 * Column 1 of each row holds a kind number from 1 to 4 that decides which columns become title,
 * subtitle and icon, and where the matched text is highlighted. convertToString gives a row's
 * plain text by the same kind numbers.
 */
package alerts;

import app.journey2.StopRepository;
import app.ui3.MainActivityCallback;
import app.util.AppUtils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.activities.MainActivity;

public final class AlertCursorAdapter extends CursorAdapter {
    public final MainActivityCallback callback;
    /**
     * Always true through the only constructor, so rows of kinds 2 and 4 always show the menu
     * button.
     */
    public final boolean showButtons;
    /**
     * Created once per adapter from the application instance; in this class only
     * runQueryOnBackgroundThread uses it.
     */
    public final StopRepository database = ProbusApp.instance.createDependencies();
    public long selectedId = 0;

    public AlertCursorAdapter(MainActivity activity, MainActivityCallback callback) {
        // Starts with no cursor and automatic requery off; rows appear once a cursor is set, for
        // example by filtering.
        super(activity, null, false);
        this.callback = callback;
        this.showButtons = true;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Reads the adapter's current cursor at its current position, not the argument; kinds 1 to
        // 3 yield column 0, kind 4 yields column 2, and any other kind or a missing cursor yields
        // an empty string.
        if (getCursor() != null) {
            switch (getCursor().getInt(1)) {
                case 1:
                case 2:
                case 3:
                    return getCursor().getString(0);
                case 4:
                    return getCursor().getString(2);
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public View newView(Context gapData, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) gapData
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent so layout params apply, but not attached, since the list
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.listitem_stop, viewGroup, false);
        StopViewHolder3 vh = new StopViewHolder3(view);
        // The holder is kept on the view so bindView, which runs each time a view is reused, can
        // skip finding the child views again.
        view.setTag(vh);

        return view;
    }

    @Override
    public void bindView(View v, Context gapData, Cursor cursor) {
        StopViewHolder3 vh = (StopViewHolder3) v.getTag();
        SpannableStringBuilder str = new SpannableStringBuilder();
        ImageView image = vh.image;
        View actionButton = vh.menuButton;
        TextView subtitle = vh.subtitle;
        TextView title = vh.title;

        // Views are reused across rows, so the button is hidden first and only kinds 4 and 2 turn
        // it back on.
        actionButton.setVisibility(View.GONE);

        // Rows of any other kind change nothing else, so a reused view keeps the previous row's
        // title, subtitle and image.
        switch (cursor.getInt(1)) {
            case 4:
                String query = cursor.getString(2).toUpperCase();
                String matchText = cursor.getString(3);
                String tag = cursor.getString(4);
                str.append(cursor.getString(2));

                // Both strings are upper-cased for the search, so the match ignores case; e.g.
                // "main st" with column 3 "MAIN" finds index 0 and colours 0..4. A column 3 equal
                // to the upper-cased title gets no highlight.
                if (query.compareTo(matchText) != 0) {
                    int index = query.indexOf(matchText.toUpperCase());
                    if (index != -1 && !matchText.isEmpty()) {
                        str.setSpan(new ForegroundColorSpan(gapData.getColor(R.color.dark_yellow)), index, index + matchText.length(), 0);
                    }
                }

                // A title starting with capital N has that letter replaced by lower-case n; the
                // colour span stays on the same builder.
                if (!str.toString().startsWith("N")) {
                    title.setText(str, TextView.BufferType.SPANNABLE);
                } else {
                    title.setText(str.replace(0, 1, "n"), TextView.BufferType.SPANNABLE);
                }

                subtitle.setText(R.string.everything);
                image.setImageResource(R.drawable.ic_public_black_24dp);
                if (showButtons) {
                    actionButton.setVisibility(View.VISIBLE);
                    // The click listener gets column 4 through the view's tag; kind 2 passes its
                    // displayed text instead.
                    actionButton.setTag(tag);
                    actionButton.setOnClickListener(new TagClickListener(this, 0));
                }
                break;
            case 2:
                // Kind 2 shows column 0 upper-cased and highlights column 2 inside it; column 2 is
                // compared unchanged first, so only an already upper-case equal string skips the
                // highlight.
                query = cursor.getString(0).toUpperCase();
                matchText = cursor.getString(2);

                str.append(query);

                if (query.compareTo(matchText) != 0) {
                    int index = query.indexOf(matchText.toUpperCase());
                    if (index != -1 && !matchText.isEmpty()) {
                        str.setSpan(new ForegroundColorSpan(gapData.getColor(R.color.dark_yellow)), index, index + matchText.length(), 0);
                    }
                }

                if (!str.toString().startsWith("N")) {
                    title.setText(str, TextView.BufferType.SPANNABLE);
                } else {
                    title.setText(str.replace(0, 1, "n"), TextView.BufferType.SPANNABLE);
                }

                subtitle.setText(R.string.everything);
                image.setImageResource(R.drawable.ic_public_black_24dp);
                if (showButtons) {
                    actionButton.setVisibility(View.VISIBLE);
                    // The tag is the displayed text after any n substitution above, since replace
                    // changes the builder itself.
                    actionButton.setTag(str.toString());
                    actionButton.setOnClickListener(new TagClickListener(this, 1));
                }
                break;
            case 3:
                query = cursor.getString(2);
                String identifier = cursor.getString(0);
                matchText = cursor.getString(3);

                // Column 2 is lower-cased, stripped of "()" and trimmed before title-casing, so
                // the highlight offsets below refer to this cleaned text.
                String stopName = AppUtils.toTitleCase(query.toLowerCase().replace("()", "").trim());

                String id = identifier;

                str.append(stopName);

                // Highlights only at the start of the name or of a word: "Main Street Station"
                // with "st" finds " st" at 4, and the increment moves the span to 5..7 over "St".
                if (stopName.toLowerCase().compareTo(matchText.toLowerCase()) != 0) {
                    String lower = stopName.toLowerCase();
                    int index = 0;
                    if (!lower.startsWith(matchText.toLowerCase())) {
                        index = lower.indexOf(" " + matchText.toLowerCase());
                        if (index != -1) {
                            index++;
                        }
                    }

                    if (index != -1 && !matchText.isEmpty()) {
                        str.setSpan(new ForegroundColorSpan(gapData.getColor(R.color.dark_yellow)), index, index + matchText.length(), 0);
                    }
                }

                title.setText(str, TextView.BufferType.SPANNABLE);

                // Column 0 becomes "ID " plus its value, or the subtitle is cleared so no earlier
                // row's text remains.
                if (!id.isEmpty()) {
                    subtitle.setText("ID " + id);
                } else {
                    subtitle.setText("");
                }

                int drawable = R.drawable.ic_place_black_24dp;

                image.setImageResource(drawable);

                break;
            case 1:
                String name = cursor.getString(2);
                String code = cursor.getString(0);
                String search = cursor.getString(3);

                // Kind 1 puts the code in the subtitle, not the title; with an empty code the
                // subtitle stays empty and no span is set, as indexOf on it only succeeds for an
                // empty search, which is excluded.
                if (!code.isEmpty()) {
                    str.append("ID ").append(code);
                }

                int position = code.indexOf(search);
                if (position != -1 && !search.isEmpty()) {
                    // Skip the "ID " prefix in the subtitle.
                    int start = position + 3;
                    // E.g. code "1234" and search "23" give position 1, so the span covers 4..6 of
                    // "ID 1234".
                    int end = start + search.length();
                    str.setSpan(new ForegroundColorSpan(gapData.getColor(2131100730)), start, end, 0);
                    str.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                }

                // The title is column 2 lower-cased, without "()", then title-cased; unlike kind 3
                // it is not trimmed.
                title.setText(AppUtils.toTitleCase(name.toLowerCase().replace("()", "")));
                subtitle.setText(str, TextView.BufferType.SPANNABLE);
                image.setImageResource(R.drawable.ic_place_black_24dp);
                break;
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        String formatted;
        // A null or blank constraint returns a null cursor without querying; so does any exception
        // from the repository, which is caught and dropped.
        if (constraint == null) {
            formatted = "";
        } else {
            formatted = constraint.toString().trim();
        }

        Cursor cursor = null;
        if (!formatted.isEmpty()) {
            try {
                cursor = database.searchSuggestions(formatted);

                // Runs the query now, on the background thread.
                if (cursor != null) {
                    cursor.getCount();
                }
            } catch (Exception e) {
            }
        }
        return cursor;
    }
}
