/*
 * Plans a journey off the main thread and reacts to the outcome on the host MainActivity.
 * doInBackground sends the first input to the app's retriever and wraps either the journey info or
 * the RetrieverException in a LoadResult. onPostExecute clears the activity's loadTask. With
 * exactly one origin and one destination it opens JourneyResultActivity and records the trip. With
 * several candidates it lets the user pick through dialogs handled by AddressChoiceListener.
 * Errors map to a toast through FilterSettings.errorCategory. The input field carries the request
 * from the background step to the result step.
 */
package org.calrera.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineLauncher;

import dialogparams.DialogFieldHolder;

import alertdialog.AlertDialogFactory;

import java.util.ArrayList;

import jobs.RecentJourneyJob;

import app.journey2.RecentJourney;
import app.journey2.TimetableTask;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.RetrieverException;
import org.calrera.retrieval.AbstractJourneyInfo;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;

import settings.FilterSettings;

import app.ui3.AddressChoiceListener;
import app.ui3.LoadResult;

import app.stops.viewmodel.StatusViewModel;

public final class JourneyPlannerTask extends TimetableTask
{
  /**
   * Fetched from the application singleton when the task is constructed, so ProbusApp.instance
   * must already be set by then.
   */
  public final BaseDataRetriever dataRetriever = ProbusApp.instance.getSalClient();
  /**
   * Null until doInBackground runs. onPostExecute reads it for the result intent and the
   * recent-journey entry.
   */
  public DataRetriever$JourneyPlannerInput input = null;

  public JourneyPlannerTask()
  {
    super(1, true);
  }

  @Override
  public final Object doInBackground(Object[] journeyPlannerInputs)
  {
    DataRetriever$JourneyPlannerInput[] inputs = (DataRetriever$JourneyPlannerInput[]) journeyPlannerInputs;
    LoadResult result = new LoadResult();
    result.error = null;
    result.journeyInfo = null;
    try {
      // Only the first element is used. Only RetrieverException is caught, so other failures
      // propagate out of the background step.
      input = inputs[0];
      result.journeyInfo = dataRetriever.planJourney(input);
    } catch (RetrieverException e) {
      // journeyInfo stays null here, and onPostExecute checks error before it looks at
      // journeyInfo.
      result.error = e;
    }
    return result;
  }

  /**
   * Lists the names of the origin or destination candidates in a titled dialog. The listener
   * receives the same items array and journeyInfo, so it can resolve a click index back to a
   * candidate.
   */
  public final void showAddressChoice(boolean from, AbstractJourneyInfo journeyInfo)
  {
    int size;
    int i;
    size = from ? journeyInfo.origins.size() : journeyInfo.destinations.size();
    i = 0;
    final CharSequence[] items = new CharSequence[size];
    for (; i < size; i++) {
      items[i] = ((AbstractJourneyInfo.AddressDetails) (from ? journeyInfo.origins
          : journeyInfo.destinations).get(i)).name;
    }
    AlertDialogFactory alertDialogBuilder = new AlertDialogFactory(getHost(),
        R.style.ProbusAlertDialogSlimShape);
    DialogFieldHolder dialogFields = (DialogFieldHolder) alertDialogBuilder.params;
    dialogFields.iconId = R.drawable.transparent_icon;
    dialogFields.title = ((MainActivity) this.getHost()).getString(
        from ? R.string.select_origin : R.string.select_destination);
    // Defining the specify task to be taken when user daecides to do something
    AddressChoiceListener listener = new AddressChoiceListener
        (this, from, items, journeyInfo);
    // Set the list of items in the alert dialog and also their click actions as expressed by "listener"
    dialogFields.items = items;
    dialogFields.onClickListener = listener;
    // Creating and displaying the alert dialog
    alertDialogBuilder.create().show();
  }

  @Override
  public final void onPostExecute(Object o)
  {
    LoadResult result = (LoadResult) o;
    // A null host means the task is detached, and only super.onPostExecute runs.
    final MainActivity act = (MainActivity) this.getHost();
    if (act != null) {
      act.loadTask = null;
      if (!isCancelled()) {
        if (result.error == null) {
          if (result.journeyInfo != null) {
            AbstractJourneyInfo journeyInfo = result.journeyInfo;
            ArrayList destinations = journeyInfo.destinations;
            ArrayList origins = journeyInfo.origins;
            // Exactly one origin and one destination means the plan is unambiguous, so the results
            // screen opens straight away.
            if (origins.size() == 1 && destinations.size() == 1) {
              Intent intent = new Intent(act, JourneyResultActivity.class);
              intent.putExtra("org.calrera.journey_info", result.journeyInfo);
              intent.putExtra("org.calrera.journey_input", input);
              // Failures are swallowed. saveJourneyPoints and the recent-journey record run only
              // if startActivity returned normally.
              try {
                act.startActivity(intent);
                MainActivity.saveJourneyPoints(act);
                StatusViewModel statusViewModel = act.nearbyViewModel;
                RecentJourney recentJourney = new RecentJourney(input.from, input.to, 0, -1);
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(statusViewModel), null,
                    new RecentJourneyJob(recentJourney, statusViewModel, null), 3);
              } catch (Exception ignored) {
              }
            } else {
              // If both sides have several candidates, both dialogs are opened.
              boolean visible = false;
              if (origins.size() > 1) {
                visible = true;
                showAddressChoice(true, journeyInfo);
              }
              if (destinations.size() > 1) {
                visible = true;
                showAddressChoice(false, journeyInfo);
              }
              // This branch runs when neither side has more than one candidate but the pair is not
              // one and one. In other words, at least one side is empty: for example, 0 origins
              // and 1 destination. In that case no screen opens, and only an accessibility or
              // bikes toast may appear.
              if (!visible) {
                if (journeyInfo.wheelchairAccessible) {
                  Toast.makeText(ProbusApp.instance.getApplicationContext(),
                      R.string.journey_is_wheelchair_accessible, Toast.LENGTH_LONG).show();
                } else if (journeyInfo.bikesAllowed) {
                  Toast.makeText(ProbusApp.instance.getApplicationContext(),
                      R.string.journey_allows_bikes, Toast.LENGTH_LONG).show();
                }
              }
            }
          } else {
            Toast.makeText(ProbusApp.instance.getApplicationContext(), R.string.no_journey_found,
                Toast.LENGTH_LONG).show();
            // Returning here skips the super.onPostExecute call at the end of the method.
            return;
          }
        } else {
          // The error code is grouped. Category 1 reads as no journey found, 2 as a server error,
          // and anything else as a generic loading error.
          int errorCategory = FilterSettings.errorCategory(result.error.code);
          int errorString;
          switch (errorCategory) {
            case 1:
              errorString = R.string.no_journey_found;
              break;
            case 2:
              errorString = R.string.server_error;
              break;
            default:
              errorString = R.string.loading_error;
              break;
          }
          Toast.makeText(ProbusApp.instance.getApplicationContext(), errorString, Toast.LENGTH_LONG)
              .show();
        }
      }
    }
    super.onPostExecute(result);
  }
}
