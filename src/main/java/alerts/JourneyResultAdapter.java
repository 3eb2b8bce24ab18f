/*
 * Feeds a RecyclerView with the legs of one journey, built from a list of JourneyDetails.
 * setJourneys expands each journey into a header row and a detail row and adds one closing header
 * row, then notifies the view. onCreateViewHolder and onBindViewHolder pick a card layout from
 * each row's header flag and fill it: header rows get a stop name, position dot and operator;
 * detail rows get a spanned description of the means of transport, an icon and an expand label.
 * formatStops and formatChanges build the bold summary text for detail rows, and showInfoTexts
 * opens a dialog listing a row's notices. The constructor must run first, since it reads the
 * preferences, words and icons that binding relies on.
 */
package alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Locale;

import refs.ActivityRef;
import alertdialog.AlertDialogFactory;
import dialogparams.DialogFieldHolder;

import org.calrera.R;
import org.calrera.activities.JourneyResultActivity;
import org.calrera.retrieval.InfoTexts.InfoText;
import org.calrera.retrieval.JourneyInfo.JourneyItem.JourneyDetails;
import org.calrera.utils.Position;
import org.calrera.utils.RouteView;

import app.journey2.ServiceType;
import app.journey2.TransportMode;

import app.util.AppUtils;

/**
 * Rows are held untyped in items and cast at bind time: detail rows to JourneyDetailsItem, other
 * rows to ItemSection.
 */
public final class JourneyResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for journey cards, returned for rows whose header flag is false.
     */
    private static final int TYPE_ENTRY = 1;
    /**
     * View type for bullet-list section cards, returned for rows whose header flag is true.
     */
    private static final int TYPE_FOOT = 2;
    public final ActivityRef listener;
    public final JourneyResultActivity activity;
    public final LayoutInflater inflater;
    /**
     * Stays null until setJourneys runs, and getItemCount reports 0 while it is null.
     */
    public ArrayList items = null;
    /**
     * Singular and plural words for stops and changes, read once here so each bind does no
     * resource lookups; formatStops and formatChanges choose between each pair by count.
     */
    public final String stopWord;
    public final String stopsWord;
    public final String changesWord;
    public final String changeWord;
    /**
     * Chevrons shown beside the expand label: iconNormal for collapsed rows, iconReversed for
     * expanded ones.
     */
    public final Drawable iconNormal;
    public final Drawable iconReversed;

    public JourneyResultAdapter(JourneyResultActivity activity, ActivityRef listener) {
        super();
        this.listener = listener;
        this.activity = activity;
        // The inflater comes from the activity so that cards inflate with the activity's theme.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Context appContext = activity.getApplicationContext();
        SharedPreferences sp = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
        // The stored preference is a string, so it is compared as text rather than parsed.
        String distancePref = sp.getString("distance", "0");

        // distanceMode is 2 when the stored "distance" preference equals "1",
        // and 1 otherwise. The preference defaults to "0". It is passed to
        // AppUtils.formatDistance.
        distanceMode = kotlin.jvm.internal.Intrinsics.areEqual(distancePref, "1") ? 2 : 1;

        stopWord = activity.getString(R.string.stop);
        stopsWord = activity.getString(R.string.stops);
        changesWord = activity.getString(R.string.space_changes);
        changeWord = activity.getString(R.string.space_change);

        iconNormal = activity.getResources().getDrawable(R.drawable.chevron_right_dark_16dp, null);
        iconReversed = activity.getResources().getDrawable(R.drawable.chevron_down_dark_16dp, null);

        // getDrawable may return null, so each icon is tinted only when present.
        if (iconNormal != null) {
            iconNormal.setTint(activity.getColor(R.color.gray500));
        }

        if (iconReversed != null) {
            iconReversed.setTint(activity.getColor(R.color.gray500));
        }

        // getItemId returns the position, so stable ids stay off.
        setHasStableIds(false);

    }

    /**
     * Builds a single spanned text for all notices and shows it in a scrolling dialog with one
     * close button. For each notice the type line and optional link line are bold, the optional
     * footer is capitalised and bold, then the capitalised title follows. Every bold block ends
     * with an extra newline that lies inside its span. A blank line separates notices except after
     * the last one, and a non-empty subtitle is appended after a blank line as a URLSpan whose
     * target is the subtitle text.
     */
    public static void showInfoTexts(JourneyResultAdapter that, ArrayList<InfoText> infoTexts) {
        final Context context = that.activity;

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < infoTexts.size(); i++) {
            int startLength = builder.length();
            builder.append(context.getString(R.string.type)).append(": ").append(infoTexts.get(i).body).append("\n");
            if (!TextUtils.isEmpty(infoTexts.get(i).link)) {
                builder.append(context.getString(R.string.link)).append(": ").append(infoTexts.get(i).link).append("\n");
            }
            // append returns the builder, so the span end is taken after the extra newline has
            // been added.
            builder.setSpan(new StyleSpan(Typeface.BOLD), startLength, builder.append("\n").length(), 0);

            if (!TextUtils.isEmpty(infoTexts.get(i).footer)) {
                int startPos = builder.length();
                builder.append(AppUtils.capitalizeFirst(infoTexts.get(i).footer)).append("\n");
                builder.setSpan(new StyleSpan(Typeface.BOLD), startPos, builder.append("\n").length(), 0);
            }

            builder.append(AppUtils.capitalizeFirst(infoTexts.get(i).title));

            if (i != infoTexts.size() - 1) {
                builder.append("\n\n");
            }

            if (!TextUtils.isEmpty(infoTexts.get(i).subtitle)) {
                builder.append("\n\n");
                int start = builder.length();
                builder.append(infoTexts.get(i).subtitle);
                // The span runs from start for exactly the subtitle's length, so only the subtitle
                // text is the link.
                builder.setSpan(new URLSpan(infoTexts.get(i).subtitle), start, start + infoTexts.get(i).subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        String title = context.getString(R.string.notices);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_scrollview, null);
        TextView textView = v.findViewById(R.id.dialog_scrollview_textview);
        // LinkMovementMethod is what makes the URLSpan respond to taps inside the dialog text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);

        final AlertDialogFactory builder1 = new AlertDialogFactory(context, R.style.MyAlertDialog);

        DialogFieldHolder params = builder1.params;
        params.title = title;
        params.view = v;
        builder1.setPositiveButton(context.getString(R.string.close), null);

        // The close button has no listener, so it only dismisses the dialog.
        builder1.create().show();
    }

    /**
     * Returns a one-character string whose single character carries the label span from
     * createLabelIcon, drawn in blue500 with the text padded by a space on each side.
     */
    public static SpannableString createTagSpan(final JourneyResultActivity activity, final String text) {
        SpannableString spannableString = new SpannableString("a");
        int color = activity.getResources().getColor(R.color.blue500);

        spannableString.setSpan(AppUtils.createLabelIcon(activity, " " + text + " ", color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Same one-character label as createTagSpan, but its text and colour come from the given
     * service type.
     */
    public static SpannableString createTypeTagSpan(final JourneyResultActivity activity, final ServiceType text) {
        int color = text.getColour();
        SpannableString spannableString = new SpannableString("a");

        spannableString.setSpan(AppUtils.createLabelIcon(activity, " " + text.getLabel() + " ", color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Shared by every detail-row bind and emptied of text and spans before each one is built.
     */
    public final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
    /**
     * 2 when the distance preference is "1", otherwise 1; passed on to AppUtils.formatDistance by
     * formatStops.
     */
    public final int distanceMode;

    @Override
    public int getItemViewType(int position) {
        // Every row must be a RowItem, or this cast throws ClassCastException.
        if (((RowItem) items.get(position)).header) {
            return TYPE_FOOT;
        } else {
            return TYPE_ENTRY;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An adapter without data shows no rows instead of failing on the null list.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ENTRY gets the section card, whose single TextView is
        // looked up once here and kept on the holder.
        if (viewType == TYPE_ENTRY) {
            View view = inflater.inflate(R.layout.cardview_journey_detail2, parent, false);
            return new JourneyViewHolder2(this, view);
        } else {
            View view = inflater.inflate(R.layout.cardview_journey_footer_section, parent, false);
            final TextViewHolder holder = new TextViewHolder(view);
            holder.textView = view.findViewById(R.id.textview);

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        // Detail and header rows both arrive here as JourneyDetailsItem; showHeader decides which
        // half of the card is filled.
        if (getItemViewType(position) == TYPE_ENTRY) {
            JourneyViewHolder2 holder = (JourneyViewHolder2) holder_;
            JourneyDetailsItem item = (JourneyDetailsItem) items.get(position);
            final JourneyDetails details = item.details;
            RouteView dot = holder.routeView;
            View chip = holder.chip;
            ImageView expandIcon = holder.expandIcon;
            View res = holder.mapButton;
            TextView operName = holder.timing;
            View extraInfo = holder.extraInfo;
            View favourites = holder.favouriteButton;
            View footerLine = holder.divider;
            View footer = holder.expandArea;
            View footerSub = holder.closeArea;
            TextView timing = holder.stopCode;
            View mapButton = holder.stopLink;
            TextView expandLabel = holder.expandLabel;

            boolean showItem = item.showHeader;
            dot.setDot(showItem);

            // Header rows show a stop name; for example originName "Central" with originId "42"
            // gives "Central (42)".
            if (showItem) {
                String toName = details.originName;

                if (!TextUtils.isEmpty(details.originId)) {
                    toName = toName + " (" + details.originId + ")";
                }

                holder.name.setText(toName);
                footer.setVisibility(View.VISIBLE);
                footerLine.setVisibility(View.GONE);

                // The dot is TOP for the first row, BOTTOM for the last and CENTER otherwise; the
                // first and last rows also get a transparent background instead of the navy
                // circle.
                if (position == 0) {
                    dot.setPosition(Position.TOP);
                }

                if (position == items.size() - 1) {
                    dot.setPosition(Position.BOTTOM);
                }

                if (position == 0 || position == items.size() - 1) {
                    favourites.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    favourites.setBackgroundResource(R.drawable.circle_navy);
                    dot.setPosition(Position.CENTER);
                }

                // originId must not be null here. When it is empty, the link and extra info
                // are hidden and the tag is cleared.
                if (!details.originId.isEmpty()) {
                    mapButton.setTag(details.originId);
                    mapButton.setVisibility(View.VISIBLE);
                    extraInfo.setVisibility(View.VISIBLE);
                } else {
                    mapButton.setTag(null);
                    mapButton.setVisibility(View.GONE);
                    extraInfo.setVisibility(View.GONE);
                }

                // Cancelled legs colour the operator text red500, the others amber900.
                operName.setText(details.operatorName);

                if (details.cancelled) {
                    operName.setTextColor(activity.getColor(R.color.red500));
                } else {
                    operName.setTextColor(activity.getColor(R.color.amber900));
                }
            } else {
                footer.setVisibility(View.GONE);
                footerLine.setVisibility(View.VISIBLE);

                // Clearing both text and spans keeps the previous row's labels from leaking into
                // this row.
                spanBuilder.clear();
                spanBuilder.clearSpans();
                ArrayList<JourneyDetails.MeansDetails> means = details.means;
                ArrayList stopIds = details.stopIds;
                String originName = details.originName;

                res.setClickable(false);
                expandIcon.setVisibility(View.GONE);

                // cases are TransportMode ordinals
                switch (means.get(0).vehicleType.ordinal()) {
                    case 0:
                    case 2:
                        spanBuilder.append(activity.getString(R.string.bus)).append(" ");

                        for (JourneyDetails.MeansDetails mean : means) {
                            // trams get a teal label, everything else a black one
                            int color = mean.vehicleType == TransportMode.TRAM ? 0xFF26A69A : Color.BLACK;
                            SpannableString label = new SpannableString("a");

                            label.setSpan(AppUtils.createLabelIcon(activity, " " + mean.label + " ", color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanBuilder.append(label);

                            if (!mean.codes.isEmpty()) {
                                spanBuilder.append(" ").append(activity.getString(R.string.via)).append(" ").append(AppUtils.joinTitleCase(activity, mean.codes));
                            }
                        }

                        if (!TextUtils.isEmpty(originName)) {
                            expandLabel.setText(originName);
                        } else {
                            // When there is no origin name, the expand label becomes the change
                            // and stop summary, e.g. 2 stop ids and destination "5" give "3
                            // changes (5 stops)".
                            expandLabel.setText(formatChanges(stopIds.size(), details.destination));
                        }

                        break;
                    case 1:
                        spanBuilder.append(activity.getString(R.string.bus)).append(" ");

                        // The first means is added without a joiner; each later one is preceded by
                        // the bold auml_or string, and ServiceType.UNKNOWN falls back to the plain
                        // label.
                        final int busSize = means.size();
                        if (busSize > 0) {
                            ServiceType typ = means.get(0).serviceType;

                            if (typ != ServiceType.UNKNOWN) {
                                spanBuilder.append(createTypeTagSpan(activity, typ));
                            } else {
                                spanBuilder.append(means.get(0).label);
                            }

                            if (!means.get(0).codes.isEmpty()) {
                                spanBuilder.append(" ").append(activity.getString(R.string.via)).append(" ").append(AppUtils.joinTitleCase(activity, means.get(0).codes));
                            }
                        }

                        for (int i = 1; i < busSize; i++) {
                            spanBuilder.append(" ");
                            final SpannableString text = new SpannableString(activity.getString(R.string.auml_or));

                            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                            spanBuilder.append(text).append(" ");

                            ServiceType typ = means.get(i).serviceType;

                            if (typ != ServiceType.UNKNOWN) {
                                spanBuilder.append(createTypeTagSpan(activity, typ));
                            } else {
                                spanBuilder.append(means.get(i).label);
                            }

                            if (!means.get(i).codes.isEmpty()) {
                                spanBuilder.append(" ").append(activity.getString(R.string.via)).append(" ").append(String.valueOf(AppUtils.joinTitleCase(activity, means.get(i).codes)));
                            }
                        }

                        if (!TextUtils.isEmpty(originName)) {
                            expandLabel.setText(originName);
                        } else {
                            expandLabel.setText(formatChanges(stopIds.size(), details.destination));
                        }

                        break;

                    case 3:
                    case 4:
                    case 5:
                        // Each means is shown as a blue tag of its colour field; later tags follow
                        // the bold auml_and string on a new line.
                        final int trainSize = means.size();
                        if (trainSize > 0) {
                            spanBuilder.append(createTagSpan(activity, means.get(0).colour));

                            if (!means.get(0).codes.isEmpty()) {
                                spanBuilder.append(" ").append(activity.getString(R.string.via)).append(" ").append(AppUtils.joinTitleCase(activity, means.get(0).codes));
                            }
                        }

                        for (int i = 1; i < trainSize; i++) {
                            spanBuilder.append(" ");
                            final SpannableString text = new SpannableString(activity.getString(R.string.auml_and));

                            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 0);
                            spanBuilder.append(text);

                            spanBuilder.append("\n").append(createTagSpan(activity, means.get(i).colour));

                            if (!means.get(i).codes.isEmpty()) {
                                spanBuilder.append(" ").append(activity.getString(R.string.via)).append(" ").append(AppUtils.joinTitleCase(activity, means.get(i).codes));
                            }
                        }

                        if (!TextUtils.isEmpty(originName)) {
                            expandLabel.setText(originName);
                        } else {
                            expandLabel.setText(formatChanges(stopIds.size(), details.destination));
                        }

                        break;
                    case 6:
                        // The walking-style case makes the row clickable and shows the expand
                        // icon; it blanks the expand label so that the timing view shows instead,
                        // with the origin name or formatStops of duration and destination.
                        spanBuilder.append(activity.getString(R.string.walk)).append(" ").append(details.notes);
                        res.setClickable(true);
                        expandIcon.setVisibility(View.VISIBLE);
                        expandLabel.setText("");

                        if (!TextUtils.isEmpty(originName)) {
                            timing.setText(originName);
                        } else {
                            timing.setText(formatStops(details.duration, details.destination));
                        }

                        break;
                    // Unlisted ordinals show only the notes and no expand label.
                    default:
                        expandLabel.setText("");
                        spanBuilder.append(details.notes);
                        break;
                }

                // Exactly one of expandLabel and timing is visible: a non-empty expand label hides
                // the timing, and an empty one shows it.
                if ((expandLabel.getText().length() > 0)) {
                    expandLabel.setVisibility(View.VISIBLE);
                    timing.setVisibility(View.GONE);

                    // The chevron appears only when there are stops to expand, and follows
                    // item.expanded.
                    if (!stopIds.isEmpty()) {
                        Drawable icon = !item.expanded ? iconNormal : iconReversed;

                        // set compound drawable
                        expandLabel.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    } else {
                        // set compound drawable
                        expandLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    expandLabel.setVisibility(View.GONE);
                    timing.setVisibility(View.VISIBLE);
                    // set compound drawable
                    expandLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                holder.details.setText(spanBuilder, TextView.BufferType.SPANNABLE);

                ImageView icon = holder.icon;
                // -1 means no icon was chosen, and the ImageView then keeps whatever image it had
                // from its last binding.
                int res1 = -1;
                boolean scale = false;
                boolean showBackground = false;

                // cases are TransportMode ordinals
                switch (means.get(0).vehicleType.ordinal()) {
                    case 0:
                        res1 = R.drawable.repeat_black_24dp;
                        break;
                    case 1:
                        res1 = R.drawable.plane_android_black_24dp;
                        showBackground = true;
                        break;
                    case 2:
                        res1 = R.drawable.bus_black_24dp;
                        scale = true;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        res1 = R.drawable.train_android_black_24dp;
                        scale = true;
                        break;
                    case 6:
                        res1 = R.drawable.bike_android_black_24dp;
                        scale = true;
                        break;
                }

                if (res1 != -1) {
                    // Only ordinals 0 and 1 leave scale false; their drawable is shrunk to 85
                    // percent, while the other icons are set at full size from the resource.
                    if (!scale) {
                        icon.setImageDrawable(AppUtils.scaleDrawable(activity, activity.getResources().getDrawable(res1, null), .85F));
                    } else {
                        icon.setImageResource(res1);
                    }
                }

                // Only ordinal 1 gets the circle background; all others are reset to transparent,
                // since recycled views may carry the circle.
                icon.setBackground(showBackground ? activity.getResources().getDrawable(R.drawable.circle, null) : new ColorDrawable(Color.TRANSPARENT));

                if ((items.size() - 2 > 1) && position == items.size() - 2) {
                    footerSub.setVisibility(View.VISIBLE);
                }
            }

            // Last row and position 1 show the closing area; every other row hides it.
            if (position == items.size() - 1 || position == 1) {
                footerSub.setVisibility(View.VISIBLE);
            } else {
                footerSub.setVisibility(View.GONE);
            }

            // Notices are shown only on detail rows, and the chip's tag holds their list, or null
            // when the chip is hidden.
            boolean hasInfoTexts = !showItem && !details.infoTexts.texts.isEmpty();
            chip.setVisibility(hasInfoTexts ? View.VISIBLE : View.GONE);

            if (hasInfoTexts) {
                chip.setTag(details.infoTexts.texts);
            } else {
                chip.setTag(null);
            }
        } else {
            // Section rows become one bulleted line per entry, each entry lower-cased in the UK
            // locale and then title-cased; a null section gives empty text.
            final ItemSection section = (ItemSection) items.get(position);

            StringBuilder s1 = new StringBuilder();

            if (section != null) {
                for (String s : section.entries) {
                    s1.append(activity.getString(R.string.bullet)).append("  ").append(AppUtils.toTitleCase(s.toLowerCase(Locale.UK))).append("\n");
                }
            }

            ((TextViewHolder) holder_).textView.setText(s1);
        }
    }

    /**
     * Returns the duration, when positive, formatted by AppUtils.formatDistance and made bold,
     * followed by a stop count in parentheses. For example stops "1" gives "(1 " plus stopWord
     * plus ")", and "4" uses stopsWord. A non-numeric or non-positive stops string adds nothing,
     * so the result can be empty.
     */
    public SpannableStringBuilder formatStops(int duration, String stops) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (duration > 0) {
            builder.append(AppUtils.formatDistance(distanceMode, duration, true)).append(" ");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
        }

        try {
            int stopsInt = Integer.parseInt(stops);

            if (stopsInt > 0) {
                builder.append("(").append(String.valueOf(stopsInt)).append(" ").append(stopsInt <= 1 ? stopWord : stopsWord).append(")");
            }
        } catch (NumberFormatException e) {
            // Do Nothing
        }

        return builder;
    }

    /**
     * Shows one more change than passed in, bold, followed by the stop count in parentheses. For
     * example changes 2 and stops "5" give "3 " plus changesWord plus " (5 " plus stopsWord plus
     * ")". Changes 0 becomes 1, which gets two leading spaces and changeWord. A stops string that
     * is not a number counts as 0 and takes stopWord. With a non-negative input the count is
     * always positive, so the parentheses always appear.
     */
    public SpannableStringBuilder formatChanges(int changes, String stops) {
        // The increment comes before every test below, so the text always shows one more change
        // than the argument.
        ++changes;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean showChanges = false;

        if (changes > 0) {
            if (changes == 1) {
                builder.append("  ");
            }

            builder.append(String.valueOf(changes)).append(" ").append(changes > 1 ? changesWord : changeWord).append(" ");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);

            showChanges = true;
        }

        int stopsInt = 0;

        try {
            stopsInt = Integer.parseInt(stops);
        } catch (NumberFormatException e) {
            // Do Nothing
        }

        if (showChanges) {
            builder.append("(");
        }

        builder.append(String.valueOf(stopsInt)).append(stopsInt <= 1 ? " " + stopWord : " " + stopsWord);

        if (showChanges) {
            builder.append(")");
        }

        return builder;
    }

    /**
     * For n journeys this builds 2n+1 rows: a header then a detail row per journey, plus a closing
     * header. For example two journeys give headers at 0, 2 and 4 and details at 1 and 3. An empty
     * list leaves items empty but not null.
     */
    public void setJourneys(ArrayList<JourneyDetails> items) {
        // A new list replaces the old one, so earlier rows and their expanded flags are dropped.
        this.items = new ArrayList<>();

        for (JourneyDetails info : items) {
            this.items.add(new JourneyDetailsItem(info, true));
            this.items.add(new JourneyDetailsItem(info, false));
        }

        if (!items.isEmpty()) {
            // The closing header is built from fields of the last entry of items. Only
            // the name, operator and coordinates are set.
            JourneyDetails originInfo = new JourneyDetails();
            originInfo.originName = items.get(items.size() - 1).destinationName;
            originInfo.operatorName = items.get(items.size() - 1).lineName;
            originInfo.originCoords = items.get(items.size() - 1).destinationCoords;

            this.items.add(new JourneyDetailsItem(originInfo, true));
        }

        // The whole list changes at once, so item-level notifications would not apply here.
        notifyDataSetChanged();
    }

}
