/*
 * Handles every click on a journey result row, using the action code fixed at construction to pick
 * the behaviour. Action 0 expands or collapses a row by inserting or removing an ItemSection
 * directly after it in the adapter's list. Actions 1 and 2 pass the clicked view's tag list to the
 * adapter's info-text display. Action 3 fits the map camera to all stops of the row, and 4 loads
 * waiting times for the stop id held in the view's tag. Every other code centres the map on the
 * row's origin. Both map branches refill the activity's pendingSteps, set sheetScrollCount,
 * animate the camera and set the bottom sheet's state.
 */
package alerts;


import app.journey2.WaitingTimePresenter;
import app.journey2.WaitingTimeRequest;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import refs.ActivityRef;

import org.calrera.StopID;
import org.calrera.activities.JourneyResultActivity;
import org.calrera.models.LocationCoords;

public final class JourneyClickListener implements View.OnClickListener {

  /**
   * Selects the onClick branch. JourneyViewHolder2 gives each of its six clickable views its own
   * code, 0 to 5.
   */
  public final int action;
  public final JourneyViewHolder2 owner;

  public JourneyClickListener(JourneyViewHolder2 journeyViewHolder2, int i) {
      this.action = i;
      this.owner = journeyViewHolder2;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View v) {
      int i = this.action;
      JourneyViewHolder2 holder = this.owner;
      // Codes outside 0–4 reach the default branch, including the 5 that JourneyViewHolder2 gives
      // the favourite button.
      switch(i) {
          case 0:  {
              int position = holder.getAdapterPosition();
              JourneyResultAdapter adapter = holder.adapter;
              ArrayList items = adapter.items;
              // Header rows are checked first so that the cast to JourneyDetailsItem below only
              // runs on detail rows.
              if (((RowItem)items.get(position)).header) {
                  return;
              }

              JourneyDetailsItem item = (JourneyDetailsItem)adapter.items.get(position);
              // Rows that show a header, or that have no stop ids, have nothing to expand, so the
              // click does nothing.
              if (item.showHeader || item.details.stopIds.isEmpty()) {
                  return;
              }

              // While a row is expanded, its section is the element at position + 1. For example,
              // a row at 3 has its section at 4, so collapsing removes index 4 and notifies the
              // range (4, 1). The label's left icon is then switched to match the new state.
              if (item.expanded) {
                  item.expanded = false;
                  adapter.items.remove(position + 1);
                  adapter.notifyItemRangeRemoved(position + 1, 1);
              }
              else {
                  item.expanded = true;
                  // The new section takes the row's stop ids and goes directly after the row,
                  // which is where the collapse branch expects to find it.
                  ItemSection section = new ItemSection(true);
                  section.entries = item.details.stopIds;
                  adapter.items.add(position + 1, section);
                  adapter.notifyItemRangeInserted(position + 1, 1);
              }

              ((TextView)v).setCompoundDrawablesWithIntrinsicBounds((!item.expanded ? adapter.iconNormal : adapter.iconReversed), null, null, null);
              return;
          }
          case 1: {
              // The tag is a list attached to the chip when the row is bound. A null tag leaves
              // nothing to show.
              ArrayList routeObjects = (ArrayList)v.getTag();
              if (routeObjects == null) {
                  return;
              }
              JourneyResultAdapter.showInfoTexts(holder.adapter, routeObjects);
              return;
          }
          case 2: {
              ArrayList stopIds = (ArrayList)v.getTag();
              if (stopIds == null) {
                  return;
              }

              // The close icon uses the same display call as a tap on the chip body. Only the tag
              // list it reads differs.
              JourneyResultAdapter.showInfoTexts(holder.adapter, stopIds);
              return;
          }
          case 3: {
              int position = holder.getAdapterPosition();
              JourneyResultAdapter adapter = holder.adapter;
              if (((RowItem)adapter.items.get(position)).header) {
                  return;
              }

              // A copy is taken so later changes to pendingSteps leave details.stops
              // unchanged.
              ArrayList routePoints = ((JourneyDetailsItem) adapter.items.get(position)).details.stops;
              ArrayList points = new ArrayList(routePoints);
              JourneyResultActivity activity = (JourneyResultActivity) adapter.listener.activity;
              GoogleMap googleMap = activity.googleMap;
              // A click that arrives before the map exists is ignored.
              if (googleMap == null) {
                  return;
              }

              ArrayList pendingSteps = activity.pendingSteps;
              // The empty check matters because LatLngBounds.Builder.build throws when no point
              // has been included.
              if (activity.mapConfigured && !points.isEmpty()) {
                  pendingSteps.clear();
                  pendingSteps.addAll(points);
                  LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                  int counter = 0;
                  while (counter < points.size()) {
                      // Each point gives its latitude and longitude.
                      LatLng latLng = new LatLng(((LocationCoords) points.get(counter)).latitude, ((LocationCoords) points.get(counter)).longitude);
                      latLngBounds.include(latLng);
                      ++counter;
                  }
                  LatLngBounds bounds = latLngBounds.build();
                  // Set to 1 here and to 2 in the origin branch, always before the camera starts
                  // to move.
                  activity.sheetScrollCount = 1;
                  // Zero padding, so the camera fits the stops' bounding box exactly to the map
                  // edges.
                  googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                  // 4 is BottomSheetBehavior.STATE_COLLAPSED.
                  activity.bottomSheetBehavior.setState(4);
              }
              return;
          }
          case 4: {
              Object tag = v.getTag();
              if (tag == null) {
                  return;
              }

              // The tag's string form is the stop code. The StopID is built with an empty first
              // argument.
              String stopId = tag.toString();
              ActivityRef listener = holder.adapter.listener;
              StopID stopId2 = new StopID("", stopId);
              JourneyResultActivity activity = (JourneyResultActivity) listener.activity;
              ArrayList stopIds = new ArrayList();
              stopIds.add(stopId2);
              // The request covers exactly one stop and has no priority line.
              WaitingTimeRequest request = new WaitingTimeRequest();
              request.priorityLine = "";
              request.stopIds = stopIds;
              // Each tap makes a new presenter and replaces the one held by the activity before
              // loading.
              activity.presenter = new WaitingTimePresenter(activity);
              activity.presenter.loadWaitingTimes(request);
              return;
          }
          default: {
              int position = holder.getAdapterPosition();
              JourneyResultAdapter adapter = holder.adapter;
              // This branch has no header check. originCoords may be null, which the test below
              // handles.
              LocationCoords location = ((JourneyDetailsItem) adapter.items.get(position)).details.originCoords;
              JourneyResultActivity activity = (JourneyResultActivity) adapter.listener.activity;
              GoogleMap googleMap = activity.googleMap;
              if (googleMap == null) {
                  return;
              }
              ArrayList pendingSteps = activity.pendingSteps;
              if (activity.mapConfigured && location != null) {
                  pendingSteps.clear();
                  pendingSteps.add(location);
                  LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
                  // The bounds hold a single point, so newLatLngBounds centres the camera on the
                  // origin.
                  LatLng latLng = new LatLng(location.latitude, location.longitude);
                  latLngBounds.include(latLng);
                  LatLngBounds bounds = latLngBounds.build();
                  activity.sheetScrollCount = 2;
                  googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                  activity.bottomSheetBehavior.setState(4);
              }
          }
      }

  }
}
