/*
 * Runs one of two background jobs, picked by the constructor used. The BusRoutesMapFragment
 * constructor (mode 0) calls searchStops with the second execute argument. If the fragment is
 * still alive, it hands a non-empty result to the fragment's drawPolylines. The AddStopPresenter
 * constructor (mode 1) looks up a stop code: first through a StopRepository, then through the
 * presenter's repository. It then shows a toast or puts the stop in an intent that is broadcast
 * locally. onPreExecute, doInBackground and onPostExecute each switch on the same mode.
 */
package app.ui2;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.journey2.AddStopPresenter;
import app.journey2.BroadcastIntents;
import app.journey2.StopLookupResult;
import app.journey2.StopRepository;
import app.ui3.MainActivityCallback;
import app.util.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrieval.FetchResult;

import settings.FilterSettings;

import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.BaseDataRetriever;

/* Background task that either loads a route's polylines (mode 0) or looks up a stop to add (mode 1). */
public final class StopLookupTask extends AsyncTask {
    public final int mode;
    public final Object host;
    /**
     * In mode 0 this is a weak reference to the map fragment, so the task does not keep it alive;
     * in mode 1 it becomes the looked-up code.
     */
    public Object target;

    public StopLookupTask(BusRoutesMapFragment busRoutesMapFragment) {
        super();
        this.mode = 0;
        // In mode 0 the retriever comes from the app's getSalClient and is cast to
        // BaseDataRetriever when used.
        this.host = ProbusApp.instance.getSalClient();
        this.target = new WeakReference(busRoutesMapFragment);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                Object[] strArr = objArr;
                try {
                    // lets the handler below catch the exception the retriever may throw undeclared
                    if (false) {
                        throw (RetrieverException) null;
                    }
                    // A RetrieverException becomes a null result, which onPostExecute treats like
                    // an empty one.
                    return ((BaseDataRetriever) this.host).searchStops((String) strArr[1]);
                } catch (RetrieverException unused) {
                    return null;
                }
            default:
                Object[] strArr2 = objArr;
                StopLookupResult publisherParams = new StopLookupResult();
                publisherParams.plan = null;
                publisherParams.error = null;
                // The first execute argument is the stop code, which goes into the StopID with an
                // empty first part.
                this.target = strArr2[0];
                StopRepository dataRetriever = ProbusApp.instance.createDependencies();
                AbstractStopInfoRetriever$StopInfo stopInfo = dataRetriever.getStopInfo(new StopID("", (String) this.target));
                // Any stop the repository returns is copied field by field into a FetchResult, and
                // no remote fetch is made.
                if (stopInfo != null) {
                    FetchResult details = new FetchResult(stopInfo.name);
                    publisherParams.plan = details;
                    details.longitude = stopInfo.longitude;
                    details.latitude = stopInfo.latitude;
                    details.suburb = stopInfo.suburb;
                    details.locality = stopInfo.locality;
                    details.stopId = stopInfo.stopId;
                } else {
                    // A failed fetch leaves plan null and keeps the exception for onPostExecute to
                    // report.
                    try {
                        publisherParams.plan = ((AddStopPresenter) this.host).repository.fetchResponse((String) this.target);
                    } catch (RetrieverException e5) {
                        publisherParams.error = e5;
                    }
                }
                // Runs after either branch, once the lookup result is in hand.
                dataRetriever.close();
                return publisherParams;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                // With the fragment gone nothing runs, including the clearing of routeLoadTask.
                if (((WeakReference) this.target).get() != null) {
                    // Empty, null or cancelled results skip drawing, but routeLoadTask is still
                    // cleared while the fragment is alive.
                    if (arrayList != null && !arrayList.isEmpty() && !isCancelled()) {
                        ((BusRoutesMapFragment) ((WeakReference) this.target).get()).drawPolylines(new ArrayList[]{arrayList});
                    }
                    ((BusRoutesMapFragment) ((WeakReference) this.target).get()).routeLoadTask = null;
                    break;
                }
                break;
            default:
                StopLookupResult publisherParams = (StopLookupResult) obj;
                AddStopPresenter presenter = (AddStopPresenter) this.host;
                presenter.hideProgress();
                // The intent is broadcast further down whatever the outcome, carrying the stop
                // extra only when a named stop was found.
                Intent intent = BroadcastIntents.buildIntent(1);
                RetrieverException error = publisherParams.error;
                // This default message is shared by the empty-name toast and by error ordinal 1.
                // Ordinal 2 and all other ordinals each pick a different message.
                int i5 = 2132017403;
                if (error == null) {
                    if (presenter.getActivity() != null) {
                        String str = publisherParams.plan.name;
                        if (!TextUtils.isEmpty(str)) {
                            StopListManager$StopItem stopItem = new StopListManager$StopItem();
                            FetchResult details = publisherParams.plan;
                            stopItem.stopId = details.stopId;
                            stopItem.name = str;
                            stopItem.customName = "";
                            double d5 = details.longitude;
                            // -1.0 in either coordinate means "no position", so both are copied
                            // only together.
                            if (d5 != -1.0) {
                                double d6 = details.latitude;
                                if (d6 != -1.0) {
                                    stopItem.longitude = d5;
                                    stopItem.latitude = d6;
                                }
                            }
                            String str2 = details.suburb;
                            if (str2 != null) {
                                stopItem.suburb = str2;
                            }
                            String str3 = details.locality;
                            if (str3 != null) {
                                stopItem.locality = str3;
                            }
                            intent.putExtra(AddStopPresenter.ADD_STOP_ACTION, stopItem);
                            MainActivityCallback callback = presenter.params;
                            if (callback != null) {
                                MainActivity activity = callback.activity;
                                // When favourites sort with value 1 and location permission is
                                // missing, the permission dialog opens with argument 0.
                                if (activity.favouriteSort == 1 && !AppUtils.hasLocationPermission(activity)) {
                                    activity.showLocationPermissionDialog(0);
                                }
                            }
                        } else {
                            Toast.makeText(presenter.getActivity(), 2132017403, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    int i6 = FilterSettings.ordinalOf(error.code);
                    if (i6 != 1) {
                        i5 = i6 != 2 ? 2132017578 : 2132017588;
                    }
                    if (presenter.getActivity() != null) {
                        Toast.makeText(presenter.getActivity(), i5, Toast.LENGTH_LONG).show();
                    }
                }
                // Toasts and the broadcast are both skipped when the presenter has no activity.
                if (presenter.getActivity() != null) {
                    LocalBroadcastManager.getInstance(presenter.getActivity()).sendBroadcast(intent);
                }
                break;
        }
    }

    public StopLookupTask(AddStopPresenter presenter) {
        super();
        this.mode = 1;
        this.host = presenter;
        this.target = null;
    }

    /**
     * Only the add-stop mode shows progress, which onPostExecute hides before handling the result.
     */
    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 1:
                ((AddStopPresenter) this.host).showProgress();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
