/*
 * Adapter for a sectioned list of search results that mixes String headers with SearchTarget rows.
 * setData rebuilds the list: a route header followed by de-duplicated routes, then a stop header
 * followed by the stops found in the repository. getItemViewType separates headers from rows.
 * onBindViewHolder picks each row's rounded background from whether a header or the list end lies
 * on either side. Row taps and the route "more" button hand their target to SearchSelectTask with
 * action 0 or 1.
 */
package alerts;

import app.ui.BaseViewHolder;
import app.ui.ListAdapter;

import app.journey2.StopRepository;
import app.ui3.MainActivityHolder;
import app.util.AppUtils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.internal.ads.tx;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;

public final class StopListAdapter3 extends ListAdapter {
    /**
     * Holds String header entries and SearchTarget rows in display order. Only setData fills it.
     */
    public final ArrayList items = new ArrayList<>();
    public final MainActivityHolder callbacks;
    public final Drawable rowBackground;
    public final Drawable stopIcon;
    public final Drawable favouriteIcon;
    public final MainActivity activity;

    public StopListAdapter3(MainActivity activity, MainActivityHolder callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;

        this.stopIcon = activity.getResources().getDrawable(2131231161, null);
        this.favouriteIcon = activity.getResources().getDrawable(2131231008, null);

        // ImageSpan sizes its drawable from getBounds, so both icons are sized here once at their
        // intrinsic size before any span uses them.
        favouriteIcon.setBounds(0, 0, favouriteIcon.getIntrinsicWidth(), favouriteIcon.getIntrinsicHeight());
        stopIcon.setBounds(0, 0, stopIcon.getIntrinsicWidth(), stopIcon.getIntrinsicHeight());

        this.rowBackground = activity.getResources().getDrawable(2131230883, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Strings map to TYPE_TEXT (0). Every other element maps to 1, which onCreateViewHolder builds as an
        // ActionViewHolder.
        return items.get(position) instanceof String ? 0 : 1;
    }

    /**
     * View type for header strings. Every other element uses type 1.
     */
    final static int TYPE_TEXT = 0;


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Headers and action rows inflate different layouts and build different holder types.
        if (viewType == TYPE_TEXT) {
            View itemView = LayoutInflater.from(activity).inflate(2131558603, parent, false);
            SingleTextViewHolder holder2 = new SingleTextViewHolder(itemView);
            holder2.textView = itemView.findViewById(2131362671);
            return holder2;
        }

        View itemView = LayoutInflater.from(activity).inflate(2131558604, parent, false);
        ActionViewHolder holder2 = new ActionViewHolder(itemView);
        holder2.firstText = itemView.findViewById(2131362671);
        holder2.secondText = itemView.findViewById(2131362727);
        holder2.moreButton = itemView.findViewById(2131362694);
        return holder2;

    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holderIn, final int position) {
        Object item = items.get(position);
        View itemView = holderIn.itemView;
        if (holderIn instanceof SingleTextViewHolder) {
            SingleTextViewHolder holder = (SingleTextViewHolder) holderIn;
             String header = (String) item;
             ((SingleTextViewHolder) holder).textView.setText(header);
             // Header rows take a flat background colour, while action rows below use shaped
             // resources.
             itemView.setBackgroundColor(activity.getColor(2131099730));
        }
        else if (holderIn instanceof ActionViewHolder) {

            final ActionViewHolder holder = (ActionViewHolder) holderIn;

            TextView firstText = holder.firstText;
            View moreButton = holder.moreButton;
            TextView secondText = holder.secondText;

            final SearchTarget target = (SearchTarget) item;

            // setData always adds a header string before any SearchTarget, so an action row never
            // sits at position 0 and position - 1 stays in range. lastItem is tested first so
            // getItemViewType(position + 1) is never read past the end.
            final boolean prevHeader = getItemViewType(position - 1) == TYPE_TEXT;
            boolean lastItem = position == getItemCount() - 1;
            final boolean nextHeader = !lastItem && getItemViewType(position + 1) == TYPE_TEXT;

            // Rounded row backgrounds depend on whether the row starts and/or ends a group
            if (prevHeader && (lastItem || nextHeader)) {
                itemView.setBackgroundResource(2131230863);
            }
            else if (prevHeader) {
                itemView.setBackgroundResource(2131230866);
            }
            else if (lastItem || nextHeader) {
                itemView.setBackgroundResource(2131230864);
            }
            else {
                itemView.setBackgroundResource(2131230865);
            }

            // Tapping the whole row selects the target with action 0. For routes, the more button
            // uses action 1.
            holder.itemView.setOnClickListener(new SearchSelectTask(this, target, 0));

            String name;
            if (!target.isRoute) {
                moreButton.setVisibility(View.GONE);
                // Stop names are lowercased before title-casing, so all-caps names come out in
                // title case.
                name = AppUtils.toTitleCase(target.name.toLowerCase());
                SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                // When the stop has a code, the code is appended after the name with an
                // HTML-parsed separator in front. That text gets a colour span and is then scaled
                // to 0.94 of the normal size.
                if (!TextUtils.isEmpty(target.stopId.code)) {
                    CharSequence[] seqs = new CharSequence[1];
                    int colorSpan = activity.getResources().getColor(2131099845);
                    seqs[0] = (Html.fromHtml(" &#8226; ID ") + target.stopId.code);
                    CharSequence idText = AppUtils.joinWithSpans(seqs, new ForegroundColorSpan(colorSpan));
                    ssb.append(" ").append(AppUtils.joinWithSpans(new CharSequence[] {idText}, new RelativeSizeSpan(0.94f)));
                }
                firstText.setText(ssb);
                // The stop-row background is set on both paths, whether the line shows the
                // subtitle or the icon.
                secondText.setBackground(rowBackground);
                if (!TextUtils.isEmpty(target.subtitle)) {
                    secondText.setText(target.subtitle);
                }
                else {
                    // A one-character placeholder is fully covered by an ImageSpan, so the stop
                    // icon is drawn instead of text when the stop has no subtitle.
                    SpannableString s = new SpannableString("A");
                    ImageSpan span = new ImageSpan(stopIcon, DynamicDrawableSpan.ALIGN_BOTTOM);
                    s.setSpan(span, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    secondText.setText(s);
                }
            }
            else {
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setOnClickListener(new SearchSelectTask(this, target, 1));
                // Falls back to the normalised route query when the repository returned no line
                // name.
                name = TextUtils.isEmpty(target.name) ? target.routeQuery : target.name;
                firstText.setText(name);
                SpannableString s = new SpannableString("A");
                ImageSpan span = new ImageSpan(favouriteIcon, DynamicDrawableSpan.ALIGN_BOTTOM);
                s.setSpan(span, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                secondText.setText(s);
                // Route rows get a different background for this text than the shared stop
                // background.
                secondText.setBackground(activity.getResources().getDrawable(2131230884, null));
            }
        }
    }




    public void setData(ArrayList<String> routes, ArrayList<StopID> stops) {
        // Items are cleared and rebuilt in full, then a single notifyDataSetChanged refreshes the
        // list.
        items.clear();

        // One repository instance serves both lookups and is closed before the list is refreshed.
        StopRepository db = ProbusApp.instance.createDependencies();

        // Each header is added only when its input list is non-empty, so every action row has a
        // header somewhere above it.
        if (!routes.isEmpty()) {
            items.add(activity.getString(2132017691));
            // A LinkedHashSet drops repeated route strings but keeps the first-seen order.
            LinkedHashSet<String> routes2 = new LinkedHashSet<>(routes);

            for (String route : routes2) {
                SearchTarget target = new SearchTarget();
                // Uppercases with the UK locale, but a leading N becomes lowercase. For example,
                // "n12" and "N12" both become "n12", "12a" becomes "12A", and "" stays "".
                String processed =   (route.isEmpty() || Character.toUpperCase(route.charAt(0)) != 'N') ? route.toUpperCase(Locale.UK) : route.toUpperCase(Locale.UK).replaceFirst("N", "n");
                target.name = db.getMetroLineName(processed);
                target.routeQuery = processed;
                target.isRoute = true;
                items.add(target);
            }
        }
        if (!stops.isEmpty()) {
            items.add(activity.getString(2132017703));
            // Info for all stops is fetched in one call and then matched to each stop in the loop.
            ArrayList<AbstractStopInfoRetriever$StopInfo> infos = db.getStopInfos(stops);
            ArrayList<String> foundStopIds = new ArrayList<>();
            for (StopID stopId : stops) {
                // Duplicates are detected by the StopID's string form. An id is recorded only
                // after it yields a row, so a repeat of a stop without info is looked up again.
                if (foundStopIds.contains(stopId.toString()))
                    continue;
                AbstractStopInfoRetriever$StopInfo info = tx.f(infos, stopId);
                // Stops with no info or an empty name are dropped. If all of them are dropped, the
                // stop header stays in the list with no rows under it.
                if (info != null && !TextUtils.isEmpty(info.name)) {

                    SearchTarget target = new SearchTarget();
                    target.stopId = stopId;
                    target.name = info.name;
                    target.subtitle = info.description;
                    target.isRoute = false;
                    items.add(target);
                    foundStopIds.add(stopId.toString());
                }
            }
        }
        db.close();
        notifyDataSetChanged();
    }
}
