/*
 * Wraps a list of InfoText entries, each made of five strings, and gives it value equality and
 * Parcel support. InfoText compares and hashes all five fields null-safely. InfoTexts compares and
 * hashes by its list, and ArrayList compares elements pairwise in order. Each InfoText writes its
 * five strings in declaration order, so any reader must take them in that order.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.p;

import java.util.ArrayList;
import java.util.Objects;

public class InfoTexts implements Parcelable {
    public static class InfoText implements Parcelable {
        public String title;
        public String subtitle;
        public String body;
        public String link;
        public String footer;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) return true;
            // The getClass test means an instance never equals an instance of a subclass, and a
            // subclass instance never equals a parent instance.
            if (o == null || getClass() != o.getClass()) return false;
            InfoText infoText = (InfoText) o;
            return Objects.equals(title, infoText.title) &&
                Objects.equals(subtitle, infoText.subtitle) &&
                Objects.equals(body, infoText.body) &&
                Objects.equals(link, infoText.link) &&
                Objects.equals(footer, infoText.footer);
        }

        @Override
        public final int hashCode() {
            // Hashes the same five fields that equals compares, so equal entries hash equal.
            return Objects.hash(title, subtitle, body, link, footer);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.body);
            dest.writeString(this.link);
            dest.writeString(this.footer);
        }

        public static final Parcelable.Creator<InfoText> CREATOR = new InfoTextCreator();
    }
    public ArrayList < InfoText > texts;

    /**
     * Starts with an empty list, while the int constructor leaves it null.
     */
    public InfoTexts() {
        this.texts = new ArrayList<>();
    }

    // Leaves the list unset.
    public InfoTexts(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        InfoTexts infoTexts = (InfoTexts) o;
        // The lists must match in size and in element order; for example, [a, b] does not equal
        // [b, a].
        return texts.equals(infoTexts.texts);
    }

    @Override
    public final int hashCode() {
        return texts.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each entry's writeToParcel; a null list is
        // written as -1.
        dest.writeTypedList(this.texts);
    }

    public static final Parcelable.Creator<InfoTexts> CREATOR = new p(24);

}
