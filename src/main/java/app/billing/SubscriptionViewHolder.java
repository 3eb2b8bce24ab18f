/*
 * Holds the title and price text views of one subscription row, looked up once in the constructor.
 * getClass on each lookup makes a missing view fail at once with NullPointerException.
 */
package app.billing;

import app.ui.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import org.calrera.R;

public final class SubscriptionViewHolder extends BaseViewHolder {
    public final TextView priceView;
    public final TextView titleView;

    public SubscriptionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.subscription_title);
        findViewById.getClass();
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.price);
        findViewById2.getClass();
        this.priceView = (TextView) findViewById2;
    }
}
