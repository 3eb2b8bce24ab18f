/*
 * Builds the three pages of a ViewPager once, up front: a journey planner, a grouped stops list
 * and a nearby list. The pages are served as fixed view instances for positions 0, 1 and 2. The
 * constructor inflates each layout, wires click, layout and empty-view listeners, and writes the
 * views and adapters back onto MainActivity, so the activity and this adapter share that state.
 * These include fromView, toView, journeyAdapter, recyclerView, recentAdapter, favouritesAdapter,
 * favouriteDecorator, stopCache and nearbyAdapter. Pages are never recreated: destroyItem only
 * detaches a view, and instantiateItem re-adds the same instance from views.
 */
package org.calrera.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import androidx.collection.SimpleArrayMap;

import alerts.ItemTouchCallback;
import alerts.JourneyAdapter;
import alerts.MapListAdapter;
import alerts.StopListAdapter2;

import app.journey2.StopRepository;

import java.util.ArrayList;
import java.util.HashMap;

import app.dialogs.ActionClickListener;

import org.calrera.EmptyRecyclerView;
import org.calrera.ProbusApp;
import org.calrera.R;

import view.flow.LocationRequestKey;

import id.SearchResultType;

import app.ui3.MainActivityCallback;
import app.ui3.MainActivityClickListener;
import app.ui3.MapLayoutListener;
import app.ui3.ViewLayoutListener;

public final class MainPagerAdapter extends PagerAdapter
{
    /**
     * The activity whose fields the constructor fills in; the click and layout listeners created
     * here also receive it.
     */
    public final MainActivity activity;
    /**
     * Holds the pages in position order: 0 journey planner, 1 stops list, 2 nearby list. Entries
     * are added once in the constructor and never removed, so the same instance is shown every
     * time a page returns.
     */
    public final ArrayList<View> views = new ArrayList<>();

    /**
     * Inflates all three pages eagerly, in the order instantiateItem expects. It reads
     * journeyState, journeyTimeInfo, nearbyAdapterFactory, nearbyType, pageListener,
     * customNearbySearch and activityHolder from the activity, so those must be ready before this
     * adapter is created. journeyTimeInfo must also be non-null whenever journeyState is.
     */
    public MainPagerAdapter(MainActivity activity)
    {
        super();

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View journeyView = inflater.inflate(R.layout.journey_fragment, null);
        Handler handler = MainActivity.mainHandler;
        // The restore block below writes through activity.fromView and activity.toView, so these
        // assignments must come first.
        activity.fromView = (TextView) journeyView.findViewById(2131362611);
        activity.toView = (TextView) journeyView.findViewById(2131362141);

        // A saved planner state restores each field's address tag, hint and text. Without one,
        // each field gets a fresh default Result as its tag and keeps the hint and text from the
        // layout.
        if (activity.journeyState != null)
        {
            activity.fromView.setTag(R.id.tag_data, activity.journeyState.fromAddress);
            activity.fromView.setHint(activity.journeyState.fromHint);
            activity.fromView.setText(activity.journeyState.fromText);
            activity.toView.setTag(R.id.tag_data, activity.journeyState.toAddress);
            activity.toView.setHint(activity.journeyState.toHint);
            activity.toView.setText(activity.journeyState.toText);
        }
        else
        {
            activity.fromView.setTag(R.id.tag_data, new JourneyAddressActivity.Result(1, true));
            activity.toView.setTag(R.id.tag_data, new JourneyAddressActivity.Result(4, false));
        }

        activity.setJourneyClickListeners();
        TextView searchView = (TextView) journeyView.findViewById(R.id.search);
        searchView.setOnClickListener(new MainActivityClickListener(activity, 8));
        TextView setDatetimeView = (TextView) journeyView.findViewById(R.id.setdatetime);
        setDatetimeView.setOnClickListener(new MainActivityClickListener(activity, 9));
        setDatetimeView.getViewTreeObserver().addOnGlobalLayoutListener(new MapLayoutListener(activity, setDatetimeView));

        View selectDate = journeyView.findViewById(R.id.selectdate);
        selectDate.setOnClickListener(new ActionClickListener(6, activity, selectDate));
        // Copies the saved departure date and direction into journeyTimeInfo before
        // updateDateLabel runs, so the label shows the restored time. arriveBy true gives mode 1,
        // false gives mode 2.
        MainActivity.JourneyPlannerState journeyState = activity.journeyState;
        if (journeyState != null)
        {
            journey.SortState journeyTime = activity.journeyTimeInfo;
            journeyTime.date = journeyState.departureDate;
            journeyTime.mode = journeyState.arriveBy ? 1 : 2;
        }
        activity.updateDateLabel(journeyView);

        View clearJourney = journeyView.findViewById(R.id.clear_journeys);
        clearJourney.setOnClickListener(new MainActivityClickListener(activity, 10));

        View swapAddress = journeyView.findViewById(R.id.switch_addresses_button);
        swapAddress.setOnClickListener(new y9.a_2(1));

        // The results list has a fixed size and shows journeys_hint while empty; its adapter is
        // also kept on the activity as journeyAdapter.
        RecyclerView journeyResults = (RecyclerView) journeyView.findViewById(R.id.search_results);
        journeyResults.setHasFixedSize(true);
        View emptyJourneyList = journeyView.findViewById(R.id.journeys_hint);
        ((EmptyRecyclerView) journeyResults).setEmptyView(emptyJourneyList, null);
        activity.journeyAdapter = new JourneyAdapter(activity, new LocationRequestKey(activity, clearJourney, 17, false));
        journeyResults.setAdapter(activity.journeyAdapter);
        // Index 0 in views.
        views.add(journeyView);

        LayoutInflater recentLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View recentStopsView = recentLayoutInflater.inflate(R.layout.grouped_stops_list, null);
        // Kept on the activity; it uses a vertical linear layout with list_divider drawn between
        // rows.
        activity.recyclerView = (EmptyRecyclerView) recentStopsView.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        activity.recyclerView.setLayoutManager(layoutManager);
        activity.recyclerView.setHasFixedSize(true);
        DividerItemDecoration separator = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Resources resources = activity.getResources();
        ThreadLocal threadLocal = compat.PolylineColorHolder.threadLocal;
        Drawable divider = resources.getDrawable(R.drawable.list_divider, null);
        // A missing divider drawable aborts the constructor: throw null raises a
        // NullPointerException, so no later page is built.
        if (divider == null)
        {
            r0.b_2.h("Drawable cannot be null.");
            throw null;
        }
        separator.setDrawable(divider);
        activity.recyclerView.addItemDecoration(separator);

        // The stops adapter starts with an empty SimpleArrayMap as its source and is kept on the
        // activity as recentAdapter; this constructor sets it on no RecyclerView.
        MapListAdapter recentAdapter = new MapListAdapter();
        recentAdapter.source = new SimpleArrayMap();
        recentAdapter.inflater = null;
        recentAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Drawable iconDrawable = activity.getResources().getDrawable(R.drawable.bus_select, null);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        activity.getResources().getDrawable(R.drawable.ic_access_time_black_24dp, null);
        activity.getResources().getDrawable(R.drawable.ic_grade_black_24dp, null);
        activity.recentAdapter = recentAdapter;
        activity.favouritesAdapter = new StopListAdapter2(activity, activity.activityHolder);
        // The favourites adapter is wrapped in an ItemTouchCallback and an ItemTouchHelper kept as
        // favouriteDecorator; this constructor does not attach that helper to any list.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(activity.favouritesAdapter);

        activity.favouriteDecorator = new ItemTouchHelper(itemTouchCallback);
        activity.recyclerView.setEmptyView(recentStopsView.findViewById(R.id.favourites_empty_view), new ViewLayoutListener(activity, recentStopsView));
        // Index 1 in views.
        views.add(recentStopsView);

        LayoutInflater layoutInflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View nearbyParentView = layoutInflater1.inflate(R.layout.fragment_nearby, null);
        RecyclerView recyclerView = (RecyclerView) nearbyParentView.findViewById(R.id.list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        ProbusApp instance = ProbusApp.instance;
        // The repository is used only to read two section labels keyed by result type, and is then
        // closed; stopCache keeps the strings, not the repository.
        StopRepository stopRepository = ((ProbusApp) activity.getApplication()).createDependencies();
        HashMap stopCache = new HashMap<>();
        stopCache.put(SearchResultType.BUS_STOP, stopRepository.context.getString(R.string.search_results_stops));
        stopCache.put(SearchResultType.ROUTE, stopRepository.context.getString(R.string.search_results_routes));
        activity.stopCache = stopCache;
        stopRepository.close();

        // The nearby adapter is stored on the activity because notifyDataSetChanged refreshes it later.
        recyclerView.setAdapter(activity.nearbyAdapter = activity.nearbyAdapterFactory.create(activity.nearbyType, activity, activity.pageListener));
        // While the nearby list is empty, nearby_results_empty_stops_hint is shown, with a
        // MainActivityCallback as the empty-view listener.
        View emptyView1 = nearbyParentView.findViewById(R.id.nearby_results_empty_stops_hint);

        ((EmptyRecyclerView) recyclerView).setEmptyView(emptyView1, new MainActivityCallback(activity, 13));
        // Only for a custom nearby search does this page get passed to showCustomNearbyHint
        // together with customNearbyAddress.
        if (activity.customNearbySearch)
        {
            activity.showCustomNearbyHint(nearbyParentView, activity.customNearbyAddress);
        }
        // Index 2 in views; getCount returns 3 to match.
        views.add(nearbyParentView);
    }

    /**
     * Detaches the page but keeps it in views, so instantiateItem can add the same instance back.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Refreshes only the nearby list's adapter and does not call the PagerAdapter implementation,
     * so the pager itself is not notified.
     */
    @Override
    public final void notifyDataSetChanged()
    {
        activity.nearbyAdapter.notifyDataSetChanged();
    }

    /**
     * Must equal the number of views added in the constructor. instantiateItem indexes views by
     * position, so a larger count throws IndexOutOfBoundsException.
     */
    @Override
    public final int getCount()
    {
        return 3;
    }

    /**
     * Re-adds the stored view for position 0 to 2 at child index 0 of the container and returns it
     * as the page key, which isViewFromObject matches by identity. Views are never rebuilt, so
     * destroyItem must detach a view before it is added again.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    /**
     * Compares by identity because instantiateItem returns the page view itself as the key.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
