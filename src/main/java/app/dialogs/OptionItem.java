package app.dialogs;

import com.google.android.gms.internal.consent_sdk.f6_2;

public final class OptionItem {
    public final String key;
    public final String title;
    public final String subtitle;

    /**
     * Every field must be non-null; getClass throws NullPointerException otherwise.
     */
    public OptionItem(String key, String title, String subtitle) {
        key.getClass();
        title.getClass();
        subtitle.getClass();
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Equal only when key, title and subtitle all match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionItem)) {
            return false;
        }
        OptionItem other = (OptionItem) o;
        if (!xa.i_2.a(key, other.key)) {
            return false;
        }
        if (!xa.i_2.a(title, other.title)) {
            return false;
        }
        if (!xa.i_2.a(subtitle, other.subtitle)) {
            return false;
        }
        return true;
    }

    /**
     * Uses all three fields, matching equals.
     */
    @Override
    public final int hashCode() {
        int hash = f6_2.k(key.hashCode() * 31, 31, title);
        return subtitle.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return o4.i_2.e(u1.a_2.q("OptionItem(key=", key, ", title=", title, ", subtitle="),
                subtitle, ")");
    }
}
