/*
 * Immutable option with key, title and subtitle, none of which may be null; equality and hash
 * cover all three fields.
 */
package app.dialogs;

import kotlin.jvm.internal.Intrinsics;

public final class OptionItem {
    public final String key;
    public final String title;
    public final String subtitle;

    public OptionItem(String key, String title, String subtitle) {
        // getClass() throws NullPointerException for a null argument, rejecting it before any
        // field is set.
        key.getClass();
        title.getClass();
        subtitle.getClass();
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionItem)) {
            return false;
        }
        OptionItem other = (OptionItem) o;
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(subtitle, other.subtitle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hash codes as 31 * (31 * key + title) + subtitle, so items equal by equals
        // get equal hashes.
        int hash = (key.hashCode() * 31 + title.hashCode()) * 31;
        return subtitle.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "OptionItem(key=" + key + ", title=" + title + ", subtitle="
                + subtitle + ")";
    }
}
