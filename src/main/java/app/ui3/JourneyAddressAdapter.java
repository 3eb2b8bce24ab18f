/*
 * A RecyclerView adapter that renders the DrawerItem rows of the journey address screen. Title
 * rows show only text. Address rows show a name, a subtitle, a leading icon, a trailing action
 * icon and an optional time text. The constructor loads and tints every drawable once and reads
 * the hint strings, the night-mode flag and the distance preference, so binding only reuses them.
 * Which parts of a row stay visible is decided by FilterSettings.typeOf of the item's itemId. Taps
 * on the action icon and on the row are forwarded through ClickAdapter and ActionClickListener
 * with this adapter.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.tx;

import java.util.ArrayList;

import app.dialogs.ActionClickListener;
import app.util.AppUtils;
import listeners.ClickAdapter;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.activities.JourneyAddressActivity;
import prefs.PrefsNames;
import settings.FilterSettings;

public final class JourneyAddressAdapter extends RecyclerView.Adapter {

    /**
     * The list is raw and holds DrawerItem objects, which are cast back on every bind.
     */
    public final ArrayList items = new ArrayList();
    public final LayoutInflater inflater;
    public final JourneyAddressActivity activity;
    public final Drawable stopIcon;
    public final Drawable placeholderIcon;
    public final Drawable walkIcon;
    public final Drawable busIcon;
    public final Drawable trainIcon;
    public final Drawable tramIcon;
    public final Drawable bikeIcon;
    public final Drawable warningIcon;
    /**
     * This flag is set from night mode in the constructor and controls the icon background
     * handling in binding.
     */
    public boolean showIcons = false;
    public final String fromHint;
    public final String toHint;
    /**
     * This text is shown greyed inside matching titles. Null or empty disables highlighting.
     */
    public String query;
    /**
     * The value is 2 when the "distance" preference is "1", and 1 otherwise.
     */
    public final int distanceUnit;
    /**
     * Holds icons scaled to 90% of their size, keyed 0 to 3 as in the constructor's map.
     */
    public final SparseArray<Drawable> scaledIcons = new SparseArray<>();

    public final JourneyAddressObserver listener;

    public JourneyAddressAdapter(final JourneyAddressActivity activity, final JourneyAddressObserver listener2) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener2;

        tx scope = ProbusApp.instance.createDependencies();

        SparseIntArray iconsMap = new SparseIntArray();
        iconsMap.put(0, R.drawable.ic_home_black_24dp);
        iconsMap.put(1, R.drawable.ic_location_on_black_24dp);
        iconsMap.put(2, R.drawable.ic_pin_drop_black_24dp);
        iconsMap.put(3, R.drawable.ic_train_black_24dp);

        // Each of the four mapped drawables is scaled to 0.9 and stored under the same key as its
        // resource.
        for (int i = 0; i < iconsMap.size(); i++) {
            Resources resources = activity.getResources();
            int iconId = iconsMap.valueAt(i);
            Drawable icon = resources.getDrawable(iconId, null);
            int iconKey = iconsMap.keyAt(i);
            icon = AppUtils.scaleDrawable(activity, icon, 0.9f);
            scaledIcons.put(iconKey, icon);
        }
        scope.close();
        stopIcon = activity.getResources().getDrawable(R.drawable.ic_directions_bus_black_24dp, null);
        stopIcon.setTint(activity.getResources().getColor(R.color.gray));

        warningIcon = activity.getResources().getDrawable(R.drawable.ic_error_black_24dp, null);
        warningIcon.setTint(activity.getColor(R.color.red));

        placeholderIcon = activity.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp, null);

        walkIcon = activity.getResources().getDrawable(R.drawable.ic_directions_walk_black_24dp, null);
        walkIcon.setTint(activity.getResources().getColor(R.color.gray));

        busIcon = activity.getResources().getDrawable(2131231022, null);
        busIcon.setTint(activity.getResources().getColor(R.color.gray));

        trainIcon = activity.getResources().getDrawable(2131231015, null);
        trainIcon.setTint(activity.getColor(R.color.light_blue));

        tramIcon = activity.getResources().getDrawable(R.drawable.ic_tram_black_24dp, null);
        tramIcon.setTint(activity.getColor(R.color.light_blue));

        bikeIcon = activity.getResources().getDrawable(R.drawable.ic_directions_bike_black_24dp, null);
        bikeIcon.setTint(activity.getResources().getColor(R.color.gray));

        fromHint = activity.getString(R.string.journey_from);
        toHint = activity.getString(R.string.journey_to);
        // Night mode decides whether leading icons get the special background handling in
        // onBindViewHolder.
        showIcons = AppUtils.isNightMode(activity);

        Context appContext = activity.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(
                PrefsNames.getDefaultSharedPreferencesName(appContext),
                Context.MODE_PRIVATE
                );
        String distance = prefs.getString(
                "distance",
                "0"
                );
        // For example, a stored "1" gives 2, while the default "0" or any other value gives 1.
        distanceUnit = distance.equals("1") ? 2 : 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        final LayoutInflater inflater = this.inflater;
        // View type 8 inflates the title layout with only a text view. Every other type gets the
        // address row, whose six child views are looked up once here so binding need not search
        // again.
        if(viewType == 8) {
            View view = inflater.inflate(R.layout.item_title, parent, false);
            holder = new RowViewHolder(view);
            ((RowViewHolder) holder).textView = view.findViewById(2131362204);
        } else {
            View view = inflater.inflate(R.layout.address_item, parent, false);
            holder = new RouteViewHolder(view);
            ((RouteViewHolder) holder).nameText = view.findViewById(R.id.paramFilter);
            ((RouteViewHolder) holder).codeText = view.findViewById(R.id.codeView);
            ((RouteViewHolder) holder).favIcon = view.findViewById(R.id.favIcon);
            ((RouteViewHolder) holder).editIcon = view.findViewById(R.id.edit);
            ((RouteViewHolder) holder).deleteIcon = view.findViewById(R.id.delete);
            ((RouteViewHolder) holder).timeText = view.findViewById(R.id.timeText);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final DrawerItem item = (DrawerItem) items.get(position);
        final Drawable icon = item.icon;
        final String title = item.title;

        // An itemId of 9 is bound as a title row with only its text set.
        if(item.itemId == 9) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            rowHolder.textView.setText(title);
        } else {
            final RouteViewHolder routeHolder = (RouteViewHolder) holder;
            TextView nameText = routeHolder.nameText;
            ImageView deleteIcon = routeHolder.deleteIcon;
            TextView timeText = routeHolder.timeText;
            ImageView favIcon = routeHolder.favIcon;
            TextView codeText = routeHolder.codeText;
            ImageView editIcon = routeHolder.editIcon;

            // Every visibility and the name colour are reset first because holders are recycled.
            // Without this, a row would keep state from an earlier item, such as the hidden name
            // of a type 8 row.
            nameText.setTextColor(activity.getColor(R.color.colorHint));
            editIcon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            favIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);

            final String currentQuery = query;
            SpannableStringBuilder s = new SpannableStringBuilder(title);
            // Matching is case-insensitive, and a title equal to the query gets no highlight. For
            // example, title "Kings Road" with query "road" finds position 6 and greys characters
            // 6 to 10.
            boolean hasQuery = currentQuery != null && !currentQuery.isEmpty();
            if(hasQuery) {
                String tl = title.toLowerCase();
                String ql = currentQuery.toLowerCase();
                int startPos = !tl.equals(ql) ?
                        tl.toLowerCase().indexOf(ql.toLowerCase()) :
                        -1;
                if (startPos != -1) {
                    final ForegroundColorSpan spanCol = new ForegroundColorSpan(Color.parseColor("#999999"));
                    s.setSpan(spanCol, startPos, startPos + currentQuery.length(), 0);
                }
            }
            nameText.setText(s, android.widget.TextView.BufferType.SPANNABLE);
            String subtitle = item.subtitle;
            // The subtitle decides the second line here, but the type switch below may hide it or
            // replace its text.
            if (!TextUtils.isEmpty(subtitle)) {
                codeText.setVisibility(View.VISIBLE);
                codeText.setText(subtitle);
            } else {
                codeText.setVisibility(View.GONE);
            }

            // A null icon hides the leading image. In night mode, a row with itemId 5 and a
            // badgeCount other than -1 also gets the circle background.
            if (icon != null) {
                favIcon.setVisibility(View.VISIBLE);
                if (showIcons) {
                    favIcon.setBackgroundColor(0xffffff);
                    if (item.itemId == 5 && item.badgeCount != -1) {
                        Resources res = activity.getResources();
                        Drawable background = res.getDrawable(R.drawable.circle, null);
                        favIcon.setBackground(background);
                    }
                }
                favIcon.setImageDrawable(icon);
            } else {
                favIcon.setVisibility(View.GONE);
            }

            Drawable defaultIcon = placeholderIcon;
            // The cases set which parts stay visible. Type 0 shows the subtitle only if it has
            // text and hides the action icon. Types 3 and 5 use the placeholder action icon. Type
            // 7 shows only a blue name. Type 8 hides everything. Type 9 shows only the delete
            // icon. Any other type shows the placeholder icon without a subtitle.
            switch (FilterSettings.typeOf(((DrawerItem) items.get(position)).itemId)) {
                case 0:
                    codeText.setVisibility(codeText.getText().length() > 0 ? View.VISIBLE : View.GONE);
                    editIcon.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    codeText.setVisibility(View.VISIBLE);
                    // With no subtitle, the second line is forced visible with the "address not
                    // found" text and no action icon. With a subtitle, the warning icon appears
                    // instead.
                    if (TextUtils.isEmpty(item.subtitle)) {
                        editIcon.setVisibility(View.GONE);
                        codeText.setText(R.string.map_address_not_found);
                    } else {
                        editIcon.setVisibility(View.VISIBLE);
                        editIcon.setImageDrawable(warningIcon);
                    }
                    break;
                case 3:
                case 5:
                    editIcon.setImageDrawable(defaultIcon);
                    break;
                // Type 4 shows the description as time text in place of the subtitle and action
                // icon. Types 6 and 10 show it alongside the placeholder icon.
                case 4:
                    editIcon.setVisibility(View.GONE);
                    codeText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.description)) {
                        timeText.setText(item.description);
                        timeText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6:
                case 10:
                    if (!TextUtils.isEmpty(item.description)) {
                        timeText.setText(item.description);
                        timeText.setVisibility(View.VISIBLE);
                    }
                    editIcon.setImageDrawable(defaultIcon);
                    break;
                case 7:
                    editIcon.setVisibility(View.GONE);
                    codeText.setVisibility(View.GONE);
                    nameText.setTextColor(activity.getColor(R.color.light_blue));
                    break;
                case 8:
                    editIcon.setVisibility(View.GONE);
                    codeText.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    favIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.GONE);
                    break;
                case 9:
                    editIcon.setVisibility(View.GONE);
                    codeText.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    favIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    editIcon.setVisibility(View.VISIBLE);
                    editIcon.setImageDrawable(defaultIcon);
                    codeText.setVisibility(View.GONE);
                    break;
            }

            ImageView actionIcon = editIcon;
            // The position tag lets the shared ClickAdapter tell which row's action icon was
            // tapped. The listener is replaced on every bind.
            actionIcon.setTag(position);
            actionIcon.setOnClickListener(new ClickAdapter(9, this));

            // Rows whose itemId is 9 or 10 get no new row click listener in this method.
            if(item.itemId != 9 && item.itemId != 10) {
                routeHolder.itemView.setOnClickListener(new ActionClickListener(5, this, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return FilterSettings.typeOf(((DrawerItem) items.get(position)).itemId);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return (long) pos;
    }

    /**
     * Two items count as the same when both title and tag compare equal. Null titles or tags in
     * either item would throw. The scan is linear and returns on the first match.
     */
    public static boolean containsItem(DrawerItem item, ArrayList<DrawerItem> items) {
        for(DrawerItem i : items) {
            if(i.title.compareTo(item.title) == 0) {
                if(i.tag.compareTo(item.tag) == 0) {
                    return true;
                }
            }
        }
        return false;
    }


}
