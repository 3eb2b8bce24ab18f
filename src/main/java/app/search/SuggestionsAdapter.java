/*
 * Adapts a search field's suggestion cursor to a list. querySuggestions builds the provider URI
 * and queries it, and getFilter returns a SearchFilter tied to this adapter. changeCursor records
 * each new cursor before CursorAdapter takes it, and each row shows the suggestion's first text
 * column in a one-line list item.
 */
package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

/** Search suggestions of a search field, read from the searchable's suggestion provider. */
public final class SuggestionsAdapter extends CursorAdapter {
    public final View searchView;
    public final SearchableInfo searchable;
    /**
     * The last cursor passed to changeCursor, which may be null.
     */
    public Cursor cursor;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        super(context, null, 0);
        this.searchView = searchView;
        this.searchable = searchable;
    }

    /** Queries the suggestion provider as SearchManager does: authority/path/search_suggest_query/query. */
    public Cursor querySuggestions(SearchableInfo info, String query) {
        // With no searchable or no suggest authority there is no provider to ask, so the method
        // returns null instead of a cursor.
        String authority = info == null ? null : info.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).query("").fragment("");
        if (info.getSuggestPath() != null) {
            uri.appendEncodedPath(info.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = info.getSuggestSelection();
        String[] args = null;
        if (selection != null) {
            args = new String[]{query};
        } else {
            uri.appendPath(query);
        }
        return mContext.getContentResolver().query(uri.build(), null, selection, args, null);
    }

    @Override
    public Filter getFilter() {
        SearchFilter filter = new SearchFilter();
        filter.host = this;
        return filter;
    }

    @Override
    public void changeCursor(Cursor newCursor) {
        cursor = newCursor;
        super.changeCursor(newCursor);
    }

    @Override
    public CharSequence convertToString(Cursor c) {
        // A null cursor, or one without SUGGEST_COLUMN_TEXT_1, gives null text, so bindView leaves
        // that row's text empty.
        int column = c == null ? -1 : c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column == -1 ? null : c.getString(column);
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(convertToString(c));
    }
}
