/*
 * Rebuilds an InfoTexts.InfoText from a Parcel by reading five strings in a fixed order: title,
 * subtitle, body, link, footer. The writing side must use the same order, since Parcel reads are
 * positional.
 */
package org.calrera.retrieval;

import android.os.Parcel;
import android.os.Parcelable;

public final class InfoTextCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            InfoTexts.InfoText infoText = new InfoTexts.InfoText();
            infoText.title = source.readString();
            infoText.subtitle = source.readString();
            infoText.body = source.readString();
            infoText.link = source.readString();
            infoText.footer = source.readString();
            return infoText;
        }

        @Override
        public Object[] newArray(int size) {
            return new InfoTexts.InfoText[size];
        }
    }
