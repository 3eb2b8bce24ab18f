/*
 * One RecyclerView adapter class with three modes, fixed by the constructor that runs: `kind`
 * selects the branch in every override, and `payload` holds that mode's state. In mode 0 it
 * combines several sub adapters through an ActivityActionListener, which holds the wrappers, the
 * shared view-type storage, a holder-to-wrapper map and weak references to the attached
 * RecyclerViews. Each call turns a combined position or view type into a wrapper plus a local
 * value, then delegates to that wrapper's adapter. Mode 1 binds a SubscriptionInfo list, while
 * mode 2 shows rows that updateResults rebuilds from WaitingTimeResults, each tagged with a type
 * code 0 to 5 that getItemViewType returns and the create and bind methods switch on.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.billing.SubscriptionInfo;
import app.billing.SubscriptionViewHolder;
import app.dialogs.ActionClickListener;
import app.idstorage.StableIdStorage;
import app.sorting.KindComparator;
import app.stableids.StableIdLookup;
import app.ui3.WaitingTimeObserver;
import app.util.AppUtils;
import app.viewtypes.ViewTypeLookup;
import clicks.ClickAdapter;
import org.calrera.R;
import org.calrera.WaitingTimeResults;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.utils.IconTextView;
import org.calrera.utils.SingleTextViewHolder;
import org.calrera.utils.TwoTextViewHolder;
import org.calrera.utils.WaitingTimeEntry;
import org.calrera.utils.WaitingTimeViewHolder;

public final class WaitingTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Mode selector: 0 is the combined sub adapters, 1 the subscription list, 2 the waiting-time
     * list; each overridden method switches on it.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind: an ActivityActionListener for 0, a List of
     * SubscriptionInfo for 1, an inner waiting-time adapter or null for 2; every cast below relies
     * on the kind matching.
     */
    public final Object payload;

    /**
     * Keeps the caller's list itself as the payload, so rows are read from it at bind time.
     */
    public WaitingTimeAdapter(List<SubscriptionInfo> items) {
        this.kind = 1;
        this.payload = items;
    }

    public WaitingTimeAdapter(String mode, WaitingTimeActivity activity, WaitingTimeObserver callback) {
        this.kind = 2;
        // compareTo equal to 0 is an exact, case-sensitive match on "bus"; any other mode leaves
        // payload null, so getItemCount reports 0 and updateResults returns at once.
        this.payload = mode.compareTo("bus") == 0 ? new org.calrera.utils.WaitingTimeAdapter(activity, callback) : null;
    }

    /**
     * Rebuilds the inner adapter's row list from one set of results and refreshes the whole list;
     * the cast below assumes this adapter was built with the mode-2 constructor.
     */
    public void updateResults(WaitingTimeResults wtResults, ArrayList<String> pinnedStopsList) {
        org.calrera.utils.WaitingTimeAdapter adapter = (org.calrera.utils.WaitingTimeAdapter) payload;
        if (adapter == null) {
            return;
        }

        final WaitingTimeResults results = wtResults;

        // With no Arrivals the method returns before clearing, so the rows from the previous
        // update stay on screen and no notify is sent.
        if (results.arrivalsList.size() == 0) {
            return;
        }

        final ArrayList<WaitingTimeEntry> itemsList = adapter.items;
        final ArrayList<WaitingTimeResults.Arrivals> arrivalsList = results.arrivalsList;

        // status becomes the stopName that the type-3 footer row later shows; both values come
        // from the first Arrivals only.
        adapter.stopName = results.status;
        adapter.stopId = arrivalsList.get(0).stopId;

        final WaitingTimeResults.Arrivals arrivals = arrivalsList.get(0);

        final ArrayList<WaitingTimeResults.WaitingTime> waitingTimeList = new ArrayList<>();
        final ArrayList<WaitingTimeResults.WaitingTime> onStopBusList = new ArrayList<>();
        // Only the first Arrivals is read: its departures feed the main rows, cancellations the
        // "latest" section and arrivals the "past" section.
        final ArrayList<WaitingTimeResults.WaitingTime> currentArrivalsList = arrivals.departures;
        final ArrayList<WaitingTimeResults.WaitingTime> latestArrivalsList = arrivals.cancellations;
        final ArrayList<WaitingTimeResults.WaitingTime> pastArrivalsList = arrivals.arrivals;

        // buses already at the stop are listed after the others
        for (WaitingTimeResults.WaitingTime wt : currentArrivalsList) {
            // Entries whose stopCode is in pinnedStopsList are dropped; the rest are split by the
            // cancelled flag, and the cancelled group is appended after the sorted main group.
            if (!pinnedStopsList.contains(wt.stopCode)) {
                if (!wt.cancelled) {
                    waitingTimeList.add(wt);
                } else {
                    onStopBusList.add(wt);
                }
            }
        }

        // Each sort sits in its own try block, so a comparator that throws leaves that list in
        // whatever order it reached and the update goes on.
        try { Collections.sort(waitingTimeList, adapter.ringBuffer); } catch (Exception e) {}
        try { Collections.sort(onStopBusList, new KindComparator(7)); } catch (Exception e) {}
        waitingTimeList.addAll(onStopBusList);

        // The list is shared with the inner adapter, so it is cleared only after both source lists
        // are ready; getItemCount sees the new contents at once.
        itemsList.clear();


        // When the inner adapter has a stopCode, matching entries (case-insensitive) are moved to
        // the top. For example, with stopCode "12" and entries 12, 5, 12, the rows become [12, 12]
        // and 5 stays behind for the loop below.
        if (adapter.stopCode != null) {

            for (Iterator<WaitingTimeResults.WaitingTime> it = waitingTimeList.iterator(); it.hasNext();) {
                WaitingTimeResults.WaitingTime wt = it.next();
                if (wt.stopCode.compareToIgnoreCase(adapter.stopCode) == 0) {
                    itemsList.add(new WaitingTimeEntry(wt, 0));
                    it.remove();
                }
            }

            // The type-1 header and the type-2 separator are added only when both the matched
            // group and the remaining group are non-empty; in the example the rows become [1, 12,
            // 12, 2] and then 5.
            if (!itemsList.isEmpty() && !waitingTimeList.isEmpty()) {
                itemsList.add(0, new WaitingTimeEntry(null, 1));
                itemsList.add(new WaitingTimeEntry(null, 2));
            }
        }

        for (WaitingTimeResults.WaitingTime wt : waitingTimeList) {
            itemsList.add(new WaitingTimeEntry(wt, 0));
        }

        // The type-4 header goes in front of the first non-pinned entry that has an expectedTime.
        // Entries before it with a null expectedTime are listed above the header, and each
        // non-pinned entry appears once as a type-0 row.
        if (pastArrivalsList != null && !pastArrivalsList.isEmpty()) {
            boolean first = true;
            for (WaitingTimeResults.WaitingTime wt : pastArrivalsList) {
                if (!pinnedStopsList.contains(wt.stopCode)) {
                    if (first && wt.expectedTime != null) {
                            itemsList.add(new WaitingTimeEntry(wt, 4));
                            first = false;
                    }
                    itemsList.add(new WaitingTimeEntry(wt, 0));
                }
            }
        }


        boolean first = true; // header goes before the first shown latest arrival
        // The type-5 header row carries the first shown entry, but binding type 5 reads only
        // string resources.
        for (WaitingTimeResults.WaitingTime wt : latestArrivalsList) {
            if (!pinnedStopsList.contains(wt.stopCode)) {
                if (first) {
                    itemsList.add(new WaitingTimeEntry(wt, 5));
                    first = false;
                }
                itemsList.add(new WaitingTimeEntry(wt, 0));
            }
        }

        // The type-3 footer is added only when at least one row exists, so an update with no
        // visible entries leaves the list empty and the footer is not shown.
        if (!itemsList.isEmpty()) {
            itemsList.add(new WaitingTimeEntry(null, 3));
        }

        // The notify goes to this outer adapter, which is the one attached to the RecyclerView;
        // the inner adapter only supplies data and resources.
        this.notifyDataSetChanged();

    }

    /**
     * Mode-0 constructor: registers each given adapter in array order, then fixes the stable-id
     * setting.
     */
    public WaitingTimeAdapter(RecyclerView.Adapter[] tempAdapters) {

        this.kind = 0;
        List<? extends RecyclerView.Adapter> tempAdaptersCopy = Arrays.asList(tempAdapters);
        // payload must exist before the loop, because each pass reads the listener's wrappers,
        // storages and attached views from it.
        this.payload = new ActivityActionListener(this);
        // register each sub adapter once
        for (RecyclerView.Adapter adapter : tempAdaptersCopy) {
            ActivityActionListener actionListener = (ActivityActionListener) payload;
            ArrayList<AdapterWrapper> wrappers = (ArrayList<AdapterWrapper>) actionListener.wrappers;
            // index always equals the current size, so each new wrapper goes at the end and sub
            // adapters keep their array order in the combined list.
            int index = wrappers.size();
            if (index < 0 || index > wrappers.size()) {
                throw new IndexOutOfBoundsException("Index must be between 0 and " + wrappers.size() + ". Given:" + index);
            }
            // Unless stableIdMode is 1, every sub adapter must report stable ids, or Preconditions
            // throws IllegalArgumentException. In mode 1, stable ids are only logged as ignored.
            if (actionListener.stableIdMode != 1) {
                Preconditions.checkArgument(adapter.hasStableIds(),
                        "All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS");
            } else if (adapter.hasStableIds()) {
                Log.w("ConcatAdapter",
                        "Stable ids in the adapter will be ignored as the ConcatAdapter is configured not to have stable ids");
            }
            AdapterWrapper existing = null;
            // Match by reference: an adapter instance passed twice is registered once, and the
            // later copy is skipped without notify or attach.
            for (AdapterWrapper candidate : wrappers) {
                if (candidate.adapter == adapter) {
                    existing = candidate;
                    break;
                }
            }
            if (existing != null) {
                continue;
            }
            // Every wrapper shares the listener's view-type storage and stable-id lookup, so
            // global view types are numbered across all sub adapters.
            AdapterWrapper wrapper = new AdapterWrapper(adapter, actionListener, (ViewTypeStorage) actionListener.viewTypeStorage,
                    (StableIdLookup) ((StableIdStorage) actionListener.stableIdStorage).lookup);
            wrappers.add(index, wrapper);
            ArrayList<WeakReference<RecyclerView>> recyclerViews = (ArrayList<WeakReference<RecyclerView>>) actionListener.attachedRecyclerViews;
            // A newly added adapter is attached to each RecyclerView the listener still holds;
            // cleared weak references are skipped.
            for (WeakReference<RecyclerView> weakRef : recyclerViews) {
                RecyclerView recyclerView = weakRef.get();
                if (recyclerView != null) {
                    adapter.onAttachedToRecyclerView(recyclerView);
                }
            }
            // The insertion is announced at the wrapper's start position, and only when it has
            // items, so the combined positions shift correctly.
            if (wrapper.itemCount > 0) {
                ((WaitingTimeAdapter) actionListener.concatAdapter).notifyItemRangeInserted(actionListener.getStartPosition(wrapper), wrapper.itemCount);
            }
            actionListener.onAdapterAdded();
        }
        // Set after all adapters are added: stable ids are claimed for every stableIdMode except
        // 1.
        this.setHasStableIds(((ActivityActionListener) payload).stableIdMode != 1);
    }

    @Override
    public final int getItemCount() {
        // Mode 0 adds up each wrapper's itemCount field, not a fresh getItemCount call, e.g. sub
        // adapters with 3, 0 and 5 rows give 8. Mode 2 with no inner adapter gives 0.
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                ArrayList<AdapterWrapper> adapters = (ArrayList<AdapterWrapper>) actionListener.wrappers;
                int result = 0;
                for (AdapterWrapper adapter : adapters) {
                    result += adapter.itemCount;
                }
                return result;
            }
            case 1: {
                return ((List) this.payload).size();
            }
            default: {
                if (this.payload == null) {
                    return 0;
                }
                return ((org.calrera.utils.WaitingTimeAdapter) this.payload).items.size();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (this.kind) {
            case 0: {
                // Global view types exist only once getItemViewType has assigned them, so this
                // lookup depends on RecyclerView asking for the type before creating a holder.
                AdapterWrapper wrapper = (AdapterWrapper) ((ViewTypeStorage) ((ActivityActionListener) payload).viewTypeStorage).globalTypeToWrapper.get(viewType);
                if (wrapper == null) {
                    CrashReportHelper.throwIllegalStateWithMessage("Cannot find the wrapper for global view type ", viewType);
                    wrapper = null;
                }
                ViewTypeLookup typeMapping = wrapper.typeMapping;
                SparseIntArray globalToLocal = (SparseIntArray) typeMapping.globalToLocal;
                // The global type is turned back into the sub adapter's own type, so the sub
                // adapter creates a holder as if it stood alone.
                int index = globalToLocal.indexOfKey(viewType);
                int localType;
                if (index >= 0) {
                    localType = globalToLocal.valueAt(index);
                } else {
                    CrashReportHelper.throwIllegalStateWithMessage("requested global type " + viewType + " does not belong to the adapter:",
                            ((AdapterWrapper) typeMapping.wrapper).adapter);
                    localType = 0;
                }
                return wrapper.adapter.onCreateViewHolder(parent, localType);
            }
            case 1: {
                // Mode 1 has a single row layout and ignores viewType.
                return new SubscriptionViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_product_item, parent, false)));
            }
            default: {
                LayoutInflater inflater = ((org.calrera.utils.WaitingTimeAdapter) this.payload).inflater;
                // Mode-2 type codes: 0 is an arrival row, 3 the footer, and every other code (1,
                // 2, 4, 5) uses the two-line header layout.
                switch (viewType) {

                    case 0: {
                        // All child views are looked up once here and kept on the holder, so
                        // binding does not search the view tree again.
                        View v = inflater.inflate(R.layout.wt_item, parent, false);
                        WaitingTimeViewHolder vh = new WaitingTimeViewHolder(v);
                        vh.minutesText = v.findViewById(R.id.waiting_time);
                        vh.title = v.findViewById(R.id.tv_title);
                        vh.iconText = v.findViewById(R.id.iv_bicycle);
                        vh.statusText = v.findViewById(R.id.waiting_time2);
                        vh.detailsText = v.findViewById(R.id.waiting_time3);
                        vh.arrowImage = v.findViewById(R.id.imageView_arrow);
                        vh.guideline = v.findViewById(R.id.guideline2);
                        vh.separator = v.findViewById(R.id.guideline_separator);
                        vh.imageView = v.findViewById(R.id.image_view_alert);
                        return vh;
                    }

                    case 3: {
                        View v = inflater.inflate(R.layout.list_item_with_favorites, parent, false);
                            SingleTextViewHolder vh = new SingleTextViewHolder(v);
                            vh.label = v.findViewById(R.id.empty_list_text);
                            return vh;
                    }

                    default:
                    {
                        View v = inflater.inflate(R.layout.list_item_2rows, parent, false);
                        TwoTextViewHolder vh = new TwoTextViewHolder(v);
                        vh.firstText = v.findViewById(R.id.routes_text);
                        vh.secondText = v.findViewById(R.id.routes_text2);
                        return vh;
                    }

                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                // findItem returns a reusable record holding the owning wrapper and local position
                // for this combined position.
                AlertListAdapter info = actionListener.findItem(position);
                ((IdentityHashMap) actionListener.binderLookup).put(holder, (AdapterWrapper) info.wrapper);
                // The holder-to-wrapper entry recorded above is what the recycle, attach and
                // detach callbacks later use to reach the same sub adapter.
                AdapterWrapper wrapper = (AdapterWrapper) info.wrapper;
                int localPosition = info.localPosition;
                wrapper.adapter.bindViewHolder(holder, localPosition);

                // The record is cleared and handed back as reusableHolder, the same reset done in
                // getItemViewType and getItemId.
                info.inUse = false;
                info.wrapper = null;
                info.localPosition = -1;
                actionListener.reusableHolder = info;
                break;
            }
            case 1: {
                SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) holder;
                SubscriptionInfo subscriptionInfo = ((List<SubscriptionInfo>) this.payload).get(position);
                subscriptionViewHolder.titleView.setText(subscriptionInfo.title);
                subscriptionViewHolder.priceView.setText(subscriptionInfo.price);
                break;
            }
            default: {
                org.calrera.utils.WaitingTimeAdapter implAdapter = (org.calrera.utils.WaitingTimeAdapter) this.payload;
                WaitingTimeActivity activity = implAdapter.activity;
                ArrayList<WaitingTimeEntry> items = implAdapter.items;
                // The entry's position field holds the row type code set in updateResults, not a
                // list index.
                int itemType = items.get(position).position;
                if (itemType != 0) {

                    if (itemType != 3) {

                        TwoTextViewHolder headerHolder = (TwoTextViewHolder) holder;

                        TextView textView1 = headerHolder.secondText;

                        TextView textView = headerHolder.firstText;

                        // The second line is hidden by default and shown again only for the type-4
                        // and type-5 headers.
                        textView1.setVisibility(View.GONE);

                        int type = items.get(position).position;

                        // Type 1 heads the pinned group, type 2 is the separator after it with its
                        // text hidden, type 4 heads past arrivals and type 5 heads latest
                        // arrivals.
                        switch (type) {
                            case 4: {
                                textView.setText(R.string.past_arrivals);
                                textView1.setText(R.string.date_format_hint);
                                textView1.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                textView.setVisibility(View.GONE);
                                break;
                            }
                            case 5: {
                                textView.setText(R.string.latest_arrivals_instr);
                                textView1.setText(R.string.latest_arrivals_instr2);
                                textView1.setVisibility(View.VISIBLE);
                                break;
                            }

                            case 1: {
                                textView.setText(R.string.pinned_stops_instr);
                                break;
                            }
                        }
                    } else {
                        TextView textView = ((SingleTextViewHolder) holder).label;
                        String emptyListText = implAdapter.stopName;
                        // The footer is shown only when stopName, taken from results.status, is
                        // non-empty. It holds a bold, red first line, a space, then the
                        // last-update string formatted with stopName.
                        if (!TextUtils.isEmpty(emptyListText)) {
                            SpannableStringBuilder prefix = AppUtils.boldJoin(AppUtils.joinWithSpans(
                                    new CharSequence[]{activity.getString(R.string.pinned_empty_list_line1)},
                                    new Object[]{new ForegroundColorSpan(activity.getResources().getColor(R.color.red500))}));
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix);
                            spannableStringBuilder.append(" ").append(String.format(activity.getString(R.string.pinned_empty_list_last_update_ttf), emptyListText));
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // unknownLabel serves as the separator placed between parts of the info line.
                    String sep = implAdapter.unknownLabel;

                    DateFormat dateFormat = implAdapter.timeFormat;
                    final WaitingTimeResults.WaitingTime wt = items.get(position).waitingTime;
                    // Only rows without an entry stop here; type-0 rows built by updateResults
                    // always carry one.
                    if (wt == null) {
                        break;
                    }

                    final SpannableStringBuilder ssb = new SpannableStringBuilder();

                    WaitingTimeViewHolder viewHolder = (WaitingTimeViewHolder) holder;

                    TextView title = viewHolder.title;
                    View guidelineMinutes = viewHolder.guideline;
                    ImageView statusIndicatorImage = viewHolder.imageView;
                    ImageView imageExpandCollapse = viewHolder.arrowImage;
                    IconTextView routeBikesAllowed = viewHolder.iconText;
                    TextView textViewTime = viewHolder.detailsText;
                    TextView statusBox = viewHolder.statusText;

                    String routeName = wt.stopCode;
                    // The prefix test ignores case but the rest keeps its own case, e.g. "Roma
                    // Termini" becomes "RM Termini" (five characters removed).
                    if (routeName.toUpperCase().startsWith("ROMA ")) {
                        routeName = "RM ".concat(routeName.substring(5));
                    }
                    title.setText(routeName);

                    // The title background tells live entries (altIcon) apart from the rest
                    // (defaultIcon).
                    title.setBackground(wt.isLive ? implAdapter.altIcon : implAdapter.defaultIcon);

                    // The right icon is set or cleared on every bind, because recycled views would
                    // otherwise keep the icon of an earlier row. Unknown trackingId values give no
                    // icon.
                    if (implAdapter.showOccupancy && !TextUtils.isEmpty(wt.trackingId)) {
                        final Drawable drawable;

                        switch (wt.trackingId) {
                            case "EMPTY":
                            case "MANY_SEATS_AVAILABLE":
                                drawable = implAdapter.accessIcon;
                                break;
                            case "FEW_SEATS_AVAILABLE":
                            case "STANDING_ROOM_ONLY":
                                drawable = implAdapter.expressIcon;
                                break;
                            case "FULL":
                            case "CRUSHED_STANDING_ROOM_ONLY":
                                drawable = implAdapter.expressIconDim;
                                break;
                            case "NOT_ACCEPTING_PASSENGERS":
                                drawable = implAdapter.expressIconAlt;
                                break;
                            default:
                                drawable = null;
                        }

                        routeBikesAllowed.setRightIcon(drawable);
                    } else {
                        routeBikesAllowed.setRightIcon(null);
                    }

                    // A non-empty routeName starts the info line and adds the left icon.
                    if (!TextUtils.isEmpty(wt.routeName)) {
                        routeBikesAllowed.setLeftIcon(implAdapter.liveIcon);
                        ssb.append(wt.routeName);
                    } else {
                        routeBikesAllowed.setLeftIcon(null);
                    }

                    statusIndicatorImage.setVisibility(wt.cancelled ? View.VISIBLE : View.GONE);

                    // The tag and click listener are set only for cancelled rows; on the others
                    // the image is hidden.
                    if (wt.cancelled) {
                        statusIndicatorImage.setTag(wt);
                        statusIndicatorImage.setOnClickListener(new ClickAdapter(3, implAdapter));
                    }

                    int occ = wt.occupancy;
                    CharSequence occupancySentence = "";
                    // The occupancy sentence is built only for entries that are not realtime. A
                    // cancelled entry gets a bold coloured sentence. Otherwise occupancy is
                    // clamped at 0, 1 takes the singular string, and e.g. 3 gives "3 " plus the
                    // plural string, while 0 gives nothing.
                    if (!wt.realtime) {
                        if (wt.cancelled) {
                            SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                            ssb1.append(AppUtils.boldJoin(
                                    AppUtils.joinWithSpans(new CharSequence[]{activity.getString(R.string.arriving_occ_sentence_2)},
                                            new Object[]{new ForegroundColorSpan(activity.getResources().getColor(2131100770))})));


                            occupancySentence = ssb1;

                        } else {

                            if (occ < 0) {
                                occ = 0;
                            }

                            String occupSentence;
                            if (occ == 1) {
                                occupSentence = activity.getString(R.string.arriving_occ_sentence_singular_with_space);
                            } else {
                                occupSentence = activity.getString(R.string.arriving_occ_sentence_with_space);
                            }

                            if (occ > 0) {
                                occupancySentence = occ + " " + occupSentence;
                            }
                        }
                    }

                    // The occupancy sentence is joined to an existing routeName with " sep "
                    // between them.
                    if (!TextUtils.isEmpty(occupancySentence)) {
                        if (ssb.length() > 0) {
                            ssb.append(" ").append(sep).append(" ");
                        }
                        ssb.append(occupancySentence);
                    }

                    viewHolder.minutesText.setText(wt.destination);

                    // Occupancy starts visible on every bind and is hidden again below for rows
                    // that have no status text or are cancelled.
                    org.calrera.utils.WaitingTimeAdapter.setOccupancyVisible(viewHolder, true);

                    // The arrow is shown for entries that are not isAccessible and is hidden
                    // further down when there is no time to show.
                    imageExpandCollapse.setVisibility(!wt.isAccessible ? View.VISIBLE : View.GONE);

                    // "[...]" is the status placeholder used when no value is found, and
                    // isTimeShown later picks the text size.
                    boolean isTimeShown = false;
                    String statusText = "[...]";

                    // showClockTime starts from the adapter-wide expanded flag and can only be
                    // forced on below.
                    boolean showClockTime = implAdapter.expanded;
                    if (wt.delayMinutes >= 0) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineMinutes.getLayoutParams();

                        // Below 150 minutes an accessible entry over 60 switches to clock time.
                        // For example, delay 90 and accessible shows the formatted expectedTime
                        // with a 72 dp guideline, while delay 30, not expanded and not accessible
                        // shows vehicleId with a 50 dp guideline.
                        if (wt.delayMinutes < 150) {
                            if (wt.isAccessible && wt.delayMinutes > 60) {
                                showClockTime = true;
                            }
                            if (!showClockTime) {
                                statusText = wt.vehicleId;
                                params.guideBegin = AppUtils.dpToPx(activity, !wt.isAccessible ? 50.0F : 60.0F);
                            } else {
                                // Without an expectedTime the placeholder stays and the arrow is
                                // hidden.
                                if (wt.expectedTime == null) {
                                    imageExpandCollapse.setVisibility(View.GONE);
                                } else {
                                    isTimeShown = true;
                                    statusText = dateFormat.format(wt.expectedTime);
                                }
                                params.guideBegin = AppUtils.dpToPx(activity, 72.0F);
                            }
                            guidelineMinutes.setLayoutParams(params);
                            textViewTime.setText(implAdapter.minutesLabel);
                        } else if (!wt.isAccessible) {
                            params.guideBegin = AppUtils.dpToPx(activity, 58.0F);
                            imageExpandCollapse.setVisibility(View.GONE);
                            textViewTime.setText("");
                        } else {
                            if (wt.expectedTime == null) {
                                imageExpandCollapse.setVisibility(View.GONE);
                            } else {
                                isTimeShown = true;
                                statusText = dateFormat.format(wt.expectedTime);
                            }

                            params.guideBegin = AppUtils.dpToPx(activity, 72.0F);
                        }
                        // For accessible entries the info line is replaced by the leaving-at
                        // sentence. The clock time is appended only when it is not already shown
                        // in the status box.
                        if (wt.isAccessible) {
                            if (showClockTime) {
                                ssb.clear();
                                ssb.append(activity.getString(R.string.leaving_at_sentence));
                            } else if (wt.expectedTime != null) {
                                ssb.clear();
                                ssb.append(activity.getString(R.string.leaving_at_sentence)).append(" ").append(sep).append(" ").append(dateFormat.format(wt.expectedTime));
                            }
                        }

                        if (!statusText.isEmpty()) {
                            statusBox.setText(statusText);
                        }

                    } else {

                        // A negative delay means no minute value: the unit is cleared and the
                        // guideline set to 56 dp.
                        textViewTime.setText("");

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineMinutes.getLayoutParams();
                        params.guideBegin = AppUtils.dpToPx(activity, 56.0F);

                        // The placeholder appears only for entries with occupancy at least 0 that
                        // are neither cancelled nor realtime; the rest get a blank status and
                        // hidden occupancy.
                        if (wt.occupancy >= 0 && !wt.cancelled && !wt.realtime) {

                            imageExpandCollapse.setVisibility(View.GONE);
                            statusBox.setText("[...]");

                        } else {

                            statusBox.setText("");
                            org.calrera.utils.WaitingTimeAdapter.setOccupancyVisible(viewHolder, false);

                        }
                    }


                    // The info line is hidden whenever none of the steps above added text.
                    if (ssb.length() > 0) {
                        routeBikesAllowed.setVisibility(View.VISIBLE);
                        routeBikesAllowed.setText(ssb);
                    } else {
                        routeBikesAllowed.setVisibility(View.GONE);
                    }

                    // Clock times use size 20 and other values 21; the realtime branch below
                    // overrides both.
                    if (isTimeShown) {
                        statusBox.setTextSize(20);
                    } else {
                        statusBox.setTextSize(21);
                    }

                    // Realtime rows replace the status. Entries that are not accessible show the
                    // depart-now string, at size 19 when it is at most 3 characters and 16
                    // otherwise, with the unit hidden; accessible ones show "< 1" at 16.
                    if (wt.realtime) {
                        if (!wt.isAccessible) {
                            String xMin = activity.getString(R.string.depart_now);
                            if (xMin.length() <= 3) {
                                statusBox.setTextSize(19);
                            } else {
                                statusBox.setTextSize(16);
                            }
                            statusBox.setText(xMin);
                            textViewTime.setVisibility(View.GONE);
                        } else {
                            statusBox.setTextSize(16);
                            statusBox.setText("< 1");
                        }
                    } else {
                        if (!showClockTime) {
                            textViewTime.setVisibility(View.VISIBLE);
                        } else {
                            textViewTime.setVisibility(View.GONE);
                        }
                    }

                    // Both colours are set on every bind, so a recycled row never keeps the amber
                    // colour used for entries that are neither accessible nor cancelled.
                    if (!wt.isAccessible && !wt.cancelled) {
                        final int color1 = activity.getColor(R.color.amber500);
                        statusBox.setTextColor(color1);
                        textViewTime.setTextColor(color1);
                    } else {
                        final int color1 = activity.getColor(R.color.neutral900);
                        statusBox.setTextColor(color1);
                        textViewTime.setTextColor(color1);
                    }

                    // Checked after all status changes, so it sees the final text.
                    if (statusBox.getText().length() == 0 || wt.cancelled) {
                        org.calrera.utils.WaitingTimeAdapter.setOccupancyVisible(viewHolder, false);
                    }

                    // The row listener is rebuilt on each bind so it refers to the entry now
                    // shown, not one from an earlier bind of this recycled view.
                    viewHolder.itemView.setOnClickListener(new ActionClickListener(4, implAdapter, wt));
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                IdentityHashMap map = (IdentityHashMap) actionListener.binderLookup;
                // The wrapper comes from the map filled in onBindViewHolder, and the entry is
                // removed afterwards so the map does not keep recycled holders.
                AdapterWrapper wrapper = (AdapterWrapper) (map.get(holder));
                if (wrapper != null) {
                    RecyclerView.Adapter adapter = wrapper.adapter;
                    adapter.onViewRecycled(holder);
                    map.remove(holder);
                    break;
                }
                CrashReportHelper.throwWrapperNotFound(holder, actionListener);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 0: {
                boolean result = false;
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                IdentityHashMap map = (IdentityHashMap) actionListener.binderLookup;
                AdapterWrapper wrapper = (AdapterWrapper) map.get(holder);
                if (wrapper != null) {
                    RecyclerView.Adapter nested = wrapper.adapter;
                    result = nested.onFailedToRecycleView(holder);
                    map.remove(holder);
                } else {
                    CrashReportHelper.throwWrapperNotFound(holder, actionListener);
                }
                return result;
            }
            default: {
                return super.onFailedToRecycleView(holder);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                // Attach and detach are routed to the sub adapter that bound the holder; the other
                // modes do nothing.
                AdapterWrapper wrapper = actionListener.getWrapper(holder);
                wrapper.adapter.onViewAttachedToWindow(holder);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                AdapterWrapper wrapper = actionListener.getWrapper(holder);
                wrapper.adapter.onViewDetachedFromWindow(holder);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                AlertListAdapter stableIdsOrFail = actionListener.findItem(position);
                AdapterWrapper wrapper = (AdapterWrapper) stableIdsOrFail.wrapper;
                int relativePosition = stableIdsOrFail.localPosition;
                ViewTypeLookup typeMapping = wrapper.typeMapping;
                int localType = wrapper.adapter.getItemViewType(relativePosition);
                SparseIntArray localToGlobal = (SparseIntArray) typeMapping.localToGlobal;
                int index = localToGlobal.indexOfKey(localType);
                int itemViewType;
                if (index > -1) {
                    itemViewType = localToGlobal.valueAt(index);
                } else {
                    // first time this local type is seen: assign the next global type to it
                    ViewTypeStorage storage = (ViewTypeStorage) typeMapping.storage;
                    AdapterWrapper owner = (AdapterWrapper) typeMapping.wrapper;
                    // Each wrapper has its own mapping, so the same local type from two sub
                    // adapters gets two global types. For example, with nextViewType 0, local 7 of
                    // the first adapter becomes 0, local 7 of the second becomes 1, and
                    // nextViewType ends at 2.
                    itemViewType = storage.nextViewType;
                    storage.nextViewType = itemViewType + 1;
                    storage.globalTypeToWrapper.put(itemViewType, owner);
                    localToGlobal.put(localType, itemViewType);
                    ((SparseIntArray) typeMapping.globalToLocal).put(itemViewType, localType);
                }
                stableIdsOrFail.inUse = false;
                stableIdsOrFail.wrapper = null;
                stableIdsOrFail.localPosition = -1;
                actionListener.reusableHolder = stableIdsOrFail;
                return itemViewType;
            }
            case 2: {
                // Mode 2 reports the row type code stored by updateResults, the same codes
                // onCreateViewHolder switches on.
                return ((WaitingTimeEntry) ((org.calrera.utils.WaitingTimeAdapter) this.payload).items.get(position)).position;
            }
            default: {
                // Mode 1 has a single row type and uses the default type.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                AlertListAdapter stableIdsOrFail = actionListener.findItem(position);
                AdapterWrapper wrapper = (AdapterWrapper) stableIdsOrFail.wrapper;
                int relativePosition = stableIdsOrFail.localPosition;
                // The sub adapter's id is requested but its value is not used.
                wrapper.adapter.getItemId(relativePosition);
                stableIdsOrFail.inUse = false;
                stableIdsOrFail.wrapper = null;
                stableIdsOrFail.localPosition = -1;
                actionListener.reusableHolder = stableIdsOrFail;
                // no stable ids are exposed for the combined list
                return -1L;
            }
            case 2: {
                // Mode 2 uses the row index as the id, so an entry's id changes whenever rows
                // before it are added or removed.
                return position;
            }
            default: {
                return super.getItemId(position);
            }
        }
    }

    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int localPosition) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                AdapterWrapper wrapper = (AdapterWrapper) (((IdentityHashMap) actionListener.binderLookup).get(viewHolder));
                if (wrapper == null) {
                    return -1;
                } else {
                    RecyclerView.Adapter nested = wrapper.adapter;
                    // The combined position is turned into a sub-adapter position by subtracting
                    // the wrapper's start. For example, a start of 5 and position 7 gives 2, which
                    // must lie in [0, size) or an IllegalStateException is thrown. A holder with
                    // no recorded wrapper gives -1.
                    int expectedLocalPosition = localPosition - actionListener.getStartPosition(wrapper);
                    int size = nested.getItemCount();
                    if (expectedLocalPosition >= 0 && expectedLocalPosition < size) {
                        return nested.findRelativeAdapterPositionIn(adapter, viewHolder, expectedLocalPosition);
                    } else {
                        throw new IllegalStateException("Detected inconsistent adapter updates. The local position of the view holder maps to " + expectedLocalPosition + " which is out of bounds for the adapter with size " + size + "." + "Make sure to immediately call notify methods in your adapter when you change the backing data" + "view" + "Holder" + ':' + viewHolder + "adapter:" + adapter);
                    }
                }
            }
            default: {
                return super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView parent) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                ArrayList<WeakReference<RecyclerView>> recyclerViews = (ArrayList<WeakReference<RecyclerView>>) actionListener.attachedRecyclerViews;
                for (WeakReference<RecyclerView> weakRef : recyclerViews) {
                    RecyclerView recyclerView = weakRef.get();
                    // Attaching to a RecyclerView already in the list does nothing more, so sub
                    // adapters are not told twice.
                    if (recyclerView == parent) {
                        // Re-attached while not detached, just return
                        return;
                    }
                }
                // RecyclerViews are held by weak reference, so this adapter does not keep a
                // discarded RecyclerView alive.
                recyclerViews.add(new WeakReference<>(parent));
                Iterator iterator = ((ArrayList) actionListener.wrappers).iterator();
                while (iterator.hasNext()) {
                    AdapterWrapper dispatchingAdapter = (AdapterWrapper) iterator.next();
                    dispatchingAdapter.adapter.onAttachedToRecyclerView(parent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView parent) {
        switch (this.kind) {
            case 0: {
                ActivityActionListener actionListener = (ActivityActionListener) payload;
                List adapterList = (ArrayList) actionListener.attachedRecyclerViews;
                // The scan runs from the end so that removing by index keeps the unvisited indices
                // valid. Cleared references are pruned until the matching view is found and
                // removed.
                for (int i = adapterList.size() - 1; i >= 0; --i) {
                    Reference ref = (Reference) adapterList.get(i);
                    if (ref.get() == null) {
                        adapterList.remove(i);
                    } else if (ref.get() == parent) {
                        adapterList.remove(i);
                        break;
                    }
                }
                ArrayList<AdapterWrapper> wrappers = (ArrayList<AdapterWrapper>) actionListener.wrappers;
                // Every sub adapter is told of the detach, even when the RecyclerView was not
                // found in the list.
                for (AdapterWrapper dispatchingAdapter : wrappers) {
                    dispatchingAdapter.adapter.onDetachedFromRecyclerView(parent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

}
