// Stand-in for Crashlytics' listener of a keyed list of entries that changed.
package events;

import java.util.List;

public interface EntryListListener {
    void onEntriesUpdated(String key, List entries);
}
