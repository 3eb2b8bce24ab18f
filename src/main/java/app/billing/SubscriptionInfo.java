/*
 * Holds one subscription offer shown in the list: the token passed to purchase, its title and its
 * price.
 */
package app.billing;

import com.google.android.gms.internal.consent_sdk.f6_2;

import app.text.SqlText;
import app.time.TimeUtils;

public final class SubscriptionInfo {
    public final String offerToken;
    public final String price;
    public final String title;

    public SubscriptionInfo(String offerToken, String title, String price) {
        this.offerToken = offerToken;
        this.title = title;
        this.price = price;
    }

    @Override
    public final boolean equals(Object o) {
        // Two objects are equal when all three strings match. Every field must be non-null, since
        // equals and hashCode call methods on each one.
        if (this != o) {
            if (!(o instanceof SubscriptionInfo)) {
                return false;
            }
            SubscriptionInfo subscriptionInfo = (SubscriptionInfo) o;
            if (!this.offerToken.equals(subscriptionInfo.offerToken)
                    || !this.title.equals(subscriptionInfo.title)
                    || !this.price.equals(subscriptionInfo.price)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from offerToken's hash times 31, combines title through f6_2.k with factor 31,
        // then adds price's hash.
        int i = f6_2.k(this.offerToken.hashCode() * 31, 31, this.title);
        return this.price.hashCode() + i;
    }

    @Override
    public final String toString() {
        // Produces Subscription(offerToken=..., title=..., price=...) with the three values filled
        // in.
        return SqlText.finish(
                TimeUtils.startBuilder("Subscription(offerToken=", this.offerToken, ", title=", this.title, ", price="),
                this.price,
                ")");
    }
}
