/*
 * Shows one bus line's timetable for one direction and date. onCreate restores the date, fills the
 * header and line badge from the intent's TimetableParams, and loads the adapter from the passed
 * timetable or reloads when the dates differ. It then scrolls to the current hour and hooks a
 * PinViewModel observer. The date menu opens a MaterialDatePicker whose positive click reaches
 * setDate, which reloads through loadTimetable only when the day changes. An alarms item appears
 * only while hasStops is true. The ad helper follows the activity's pause, resume and destroy
 * calls.
 */
package org.calrera.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.ui2.AlertsDialogFragment;

import badges.ToolbarBadgeAttacher;

import com.google.android.material.badge.BadgeDrawable;

import callbacks.ActionCallback;

import app.error.AppErrorHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.journey2.TimetableRequest;

import org.calrera.EmptyRecyclerView;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.TimeTable;
import org.calrera.models.RouteDetails;
import org.calrera.models.TimetableParams;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.AdBannerManager;

import runnables.ScrollRunnable;

import alerts.TimeFilterState;
import alerts.TimeTableAdapter;

import app.ui3.BaseActivity;
import app.ui3.ParamTask;
import app.ui3.ScrollVisibilityListener;
import app.ui3.TimeTableActivityRef;
import app.ui3.TimeTableClickListener;

import app.util.AppUtils;

import app.stops.viewmodel.PinSessionViewModel;
import app.stops.viewmodel.PinViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class TimeTableActivity extends BaseActivity
{
  public static final int DEFAULT_MODE = 0;
  /**
   * The direction key into routeDetails. loadTimetable sends it as the request destination.
   */
  public String destination;
  public String busLine;
  /**
   * Starts as now and is then replaced by the saved state or the passed timetable's date. It
   * drives both the header date and every reload request.
   */
  public Date date = new Date();
  public TimeTableAdapter timetableAdapter;
  public HashMap<String, RouteDetails> routeDetails = new HashMap<>();
  public AdBannerManager lifecycleHelper;
  /**
   * onCreateOptionsMenu reads stops.size() whenever hasStops is true, so stops must be non-null
   * whenever that flag is set.
   */
  public ArrayList stops;
  public boolean hasStops = false;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Falls back to the current date field if the key is missing.
      long time = savedInstanceState.getLong("current-date", date.getTime());
      date = new Date(time);
      // A shown picker fragment is recreated with the activity but its listeners are not, so the
      // date callback is reattached here.
      final MaterialDatePicker datePickerDialog = (MaterialDatePicker) getSupportFragmentManager().findFragmentByTag("date-picker");
      if (datePickerDialog != null) {
        datePickerDialog.addOnPositiveButtonClickListener(new TimeTableActivityRef(TimeTableActivity.this));
      }
    }
    setContentView(R.layout.activity_time_table);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBarHelper = getSupportActionBar();
    actionBarHelper.setDisplayHomeAsUpEnabled(true);
    actionBarHelper.setHomeButtonEnabled(true);
    actionBarHelper.setTitle(R.string.title_bus_time);
    toolbar.setNavigationOnClickListener(new TimeTableClickListener(this, 0));
    final View toolbarShadow = findViewById(R.id.toolbar_shadow);

    lifecycleHelper = new AdBannerManager(this);

    TimeTable timetable = null;
    Bundle b = getIntent().getExtras();
    if (b != null) {
      // The extras must carry TimetableParams under this key, because its fields are read without
      // a null check.
      TimetableParams params = b.getParcelable("org.calrera.params");
      timetable = params.timetable;
      String transitLink = null;
      if (timetable != null) {
        // Only a fresh start takes the timetable's date. After recreation the restored date wins.
        if (savedInstanceState == null) {
          date = timetable.date;
        }
        showDate(date);
        transitLink = timetable.routeId;
      } else {
        showDate(date);
      }
      destination = params.directionID;
      busLine = params.busLine;
      routeDetails = params.routes;
      // routeDetails must contain an entry for destination, since headSign is read from it
      // directly.
      RouteDetails rd = routeDetails.get(destination);
      String head = rd.headSign;
      if (head != null) {
        ((TextView) findViewById(R.id.header_destination)).setText(
            AppUtils.toTitleCase(head.toLowerCase(Locale.UK)));
      }
      updateLineBadge(busLine);
      final ImageView transitLinkView = findViewById(R.id.transit_link);
      if (transitLink != null) {
        transitLinkView.setVisibility(View.VISIBLE);
        transitLinkView.setTag(transitLink);
        transitLinkView.setOnClickListener(new TimeTableClickListener(this, 1));
      }
    }
    timetableAdapter = new TimeTableAdapter(this);
    RecyclerView rv = findViewById(R.id.timetable_view);
    RecyclerView.LayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rv.setLayoutManager(linearLayout);
    rv.setHasFixedSize(true);
    rv.setAdapter(timetableAdapter);
    final LayoutInflater inflater = (LayoutInflater) getSystemService(
        Activity.LAYOUT_INFLATER_SERVICE);
    // The empty view is inflated without a parent and added over the whole content.
    // EmptyRecyclerView shows it while the adapter has no rows.
    RelativeLayout emptyView = (RelativeLayout) inflater.inflate(R.layout.empty_list_view_error, null,
        false);
    addContentView(emptyView,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    ((EmptyRecyclerView) rv).setEmptyView(emptyView, null);
    TextView emptyText1 = emptyView.findViewById(R.id.reload_empty_text_view);
    emptyText1.setText(getString(R.string.no_data_available));

    rv.addOnScrollListener(new ScrollVisibilityListener(toolbarShadow, 1));
    // If a restored date differs from the passed timetable's date, that timetable is dropped and a
    // fresh load runs for the restored date. For example, a timetable for one day with another day
    // picked before rotation leads to a reload.
    if (timetable != null && !date.equals(timetable.date)) {
      timetable = null;
      loadTimetable(destination);
    }
    if (timetable != null) {
      timetableAdapter.loadTimeTable(timetable);
      Calendar now = Calendar.getInstance();
      int hour = now.get(Calendar.HOUR_OF_DAY);
      // scroll to the section of the current hour
      for (int i = 0; i < timetableAdapter.entries.size(); i++) {
        // View type 1 rows are hour headers. A header's mode holds its hour and is compared with
        // the current HOUR_OF_DAY.
        if (timetableAdapter.getItemViewType(i) == 1) {
          TimeFilterState filter = (TimeFilterState) timetableAdapter.entries.get(i);
          if (filter.mode == hour) {
            // Aims two rows past the matching header when those rows exist, otherwise at the
            // header itself. With 30 entries, a header at 10 scrolls to 12, and a header at 29
            // stays at 29.
            final int scroll = i + 2 < timetableAdapter.entries.size() ? i + 2 : i;
            rv.postDelayed(new ScrollRunnable(scroll, 1, rv), 200L);
            break;
          }
        }
      }
    }
    Chip getDetails = findViewById(R.id.get_details);
    // With zero or one route there is nothing to choose between, so the details chip is hidden.
    if (routeDetails == null || routeDetails.size() <= 1) {
      getDetails.setVisibility(View.GONE);
    } else {
      getDetails.setOnClickListener(new TimeTableClickListener(this, 2));
    }
    int newColor = getColor(R.color.stop_details_text);
    Drawable[] drawables = getDetails.getCompoundDrawables();
    for (Drawable d : drawables) {
      if (d != null) {
        // SRC_IN replaces each icon's colour with the text colour while keeping its shape.
        d.setColorFilter(new PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN));
      }
    }
    ((ProbusApp) getApplication()).isInitialized = true;
    applyStatusBarScrim(this, true, true);
    // The key is the ViewModelProvider default key plus the class's qualified name. Any other
    // default lookup of PinSessionViewModel in this store therefore gets the same instance. The
    // PinViewModel inside is created only once per session model, so it survives recreation.
    if (busLine != null) {
      ViewModelStore viewModelStore = getViewModelStore();
      ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
      CreationExtras creationExtras = getDefaultViewModelCreationExtras();
      ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);
      KClass modelClass = Reflection.getOrCreateKotlinClass(PinSessionViewModel.class);
      String qualifiedName = modelClass.getQualifiedName();
      if (qualifiedName != null) {
        PinSessionViewModel pinSessionViewModel = (PinSessionViewModel) provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        BaseDataRetriever dataRetriever = ProbusApp.instance.getSalClient();
        if (pinSessionViewModel.pinViewModel == null) {
            pinSessionViewModel.pinViewModel = new PinViewModel(dataRetriever);
        }
        pinSessionViewModel.pinViewModel.observe(this, new ActionCallback(26, this));
        // Returning here means the fail call runs only when the class has no qualified name.
        return;
      }
      AppErrorHandler.fail("Local and anonymous classes can not be ViewModels");
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu)
  {
    // The menu is rebuilt from empty on every call, so items are never added twice.
    menu.clear();
    if (hasStops) {
      MenuItem mi = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.alarms);
      mi.setIcon(R.drawable.ic_material_alarm);
      if (mi.getIcon() != null) {
        mi.getIcon().setTintList(null);
      }
      BadgeDrawable drawable = BadgeDrawable.create(this);
      // The badge shows the number of stops, allowing up to 20 characters.
      drawable.setNumber(stops.size());
      drawable.setBackgroundColor(getColor(R.color.badge_fill_color));
      drawable.setVisible(true);
      drawable.setBadgeTextColor(getResources().getColor(R.color.badge_text_color));
      drawable.setMaxCharacterCount(20);
      MaterialToolbar toolbar = findViewById(R.id.toolbar);
      // The badge attachment is posted to the toolbar rather than done inline, with the item id
      // used to find the menu item's view.
      toolbar.post(new ToolbarBadgeAttacher(toolbar, mi.getItemId(), drawable));
      mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    // The date item uses id Menu.NONE + 1 and the alarms item uses Menu.NONE.
    // onOptionsItemSelected switches on these two ids.
    MenuItem mi1 = menu.add(Menu.NONE, Menu.NONE + 1, Menu.NONE, R.string.select_date);
    mi1.setIcon(R.drawable.ic_menu_month);
    mi1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
      case Menu.NONE + 1:
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        Calendar max = Calendar.getInstance();
        max.setTime(date);
        // The selectable range runs from the shown date to two months after it. For example, a
        // date on the 15th allows picks up to the 15th two months later. The picker starts on the
        // shown date.
        max.add(Calendar.MONTH, 2);
        CalendarConstraints.Builder constraintsBuilder =
            new CalendarConstraints.Builder();
        constraintsBuilder.setStart(today.getTimeInMillis());
        constraintsBuilder.setEnd(max.getTimeInMillis());
        final CalendarConstraints constraints = constraintsBuilder.build();
        MaterialDatePicker.Builder<Long> pickerBuilder = MaterialDatePicker.Builder.datePicker();
        pickerBuilder.setSelection(today.getTimeInMillis());
        pickerBuilder.setTitleText(R.string.select_date);
        pickerBuilder.setCalendarConstraints(constraints);
        MaterialDatePicker<Long> picker = pickerBuilder.build();
        picker.addOnPositiveButtonClickListener(new TimeTableActivityRef(TimeTableActivity.this));
        // This tag is the one onCreate looks up to reattach the listener after recreation.
        picker.show(this.getSupportFragmentManager(),
            "date-picker");
        return true;
      case Menu.NONE:

        // With no stops, or while finishing, there is nothing to show and no transaction is
        // started.
        if (stops == null || stops.isEmpty() || isFinishing()) {
          return true;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(
            AlertsDialogFragment.newInstance(this.stops),
            "stop_alert"
        );
        // State loss is allowed, so the commit does not throw after state has been saved.
        ft.commitAllowingStateLoss();
        break;
    }
    // Every item, including unknown ids, is reported as handled.
    return true;
  }

  @Override
  public final void onDestroy()
  {
    // lifecycleHelper is assigned in onCreate, so these lifecycle calls rely on onCreate having
    // reached that point.
    lifecycleHelper.destroyAd();
    super.onDestroy();
  }

  @Override
  public final void onPause()
  {
    lifecycleHelper.pauseAd();
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    lifecycleHelper.resumeAd();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // onCreate reads this key back to restore the chosen day.
    outState.putLong("current-date", date.getTime());
  }

  @Override
  public final void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    Bundle b = intent.getExtras();
    if (b != null) {
      // This path uses different extra keys from onCreate. It takes a bare timetable, destination
      // and line, and shows the destination text itself as the header instead of a route's
      // headSign. org.calrera.dest must be present, because destination is lowercased without a
      // null check.
      TimeTable timeTable = b.getParcelable("org.calrera.timetable");
      if (timeTable != null) {
        showDate(timeTable.date);
        timetableAdapter.loadTimeTable(timeTable);
      }
      destination = b.getString("org.calrera.dest");
      busLine = b.getString("org.calrera.busLine");
      ((TextView) findViewById(R.id.header_destination)).setText(
          AppUtils.toTitleCase(destination.toLowerCase(Locale.UK)));
      updateLineBadge(busLine);
    }
  }

  public final void updateLineBadge(String line)
  {
    TextView badgeView = findViewById(R.id.badge_header);
    badgeView.setText(line);
    // Any line starting with N in either case, such as n29, gets the night badge background.
    if (line.toUpperCase().startsWith("N")) {
      Drawable d = getResources().getDrawable(R.drawable.badge_header_night, null);
      badgeView.setBackground(d);
    } else {
      Drawable d = getResources().getDrawable(R.drawable.badge_header, null);
      badgeView.setBackground(d);
    }
  }

  public final void showDate(Date date)
  {
    TextView dateView = findViewById(R.id.date);
    // A fixed pattern with Locale.ROOT keeps the day/month/year layout and Western digits whatever
    // the device locale is.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
    String dayString = dateFormat.format(date);
    dateView.setText(dayString);
  }

  public static void setDate(TimeTableActivity activity, Long time)
  {
    // Picking the day already shown does nothing. Otherwise the date is replaced and the timetable
    // reloads for the current destination.
    if (activity.date.getTime() != time.longValue()) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      activity.date = new Date(time.longValue());
      activity.loadTimetable(activity.destination);
    }
  }

  public final void loadTimetable(String stopId)
  {
    // Does nothing until both the destination and the line are known.
    if (this.destination != null && busLine != null) {
      ParamTask task = new ParamTask(0, true);
      task.setHost(this);
      // The task is stored in loadTask on the base activity, so the running load can be reached
      // from there.
      loadTask = task;
      TimetableRequest[] requests = new TimetableRequest[1];
      TimetableRequest request = new TimetableRequest();
      request.busLine = busLine;
      request.destination = stopId;
      request.routeDetails = routeDetails;
      request.departure = date;
      requests[0] = request;
      // Runs on the thread pool executor, so it does not wait behind other AsyncTasks on the
      // default serial executor.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
    }
  }
}
