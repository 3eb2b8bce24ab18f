/*
 * A content provider that stores recent search queries and offers them back as search suggestions.
 */
package org.calrera;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    /**
     * Code that saves recent queries must use this same authority and mode, which records the
     * query text only.
     */
    public final static String AUTHORITY = "org.calrera.SuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
