/*
 * Shows a list of alerts in a dialog. newInstance stores the alert list in the argument bundle
 * under "alerts", and onCreateDialog reads it back. onCreateDialog inflates a layout holding a
 * vertical RecyclerView and attaches an AlertsAdapter to it. When the list is present, it is
 * wrapped in an AlertDetails and passed to the adapter. The inflated view is then set as the
 * dialog body, and the dialog gets a title and one dismissing positive button.
 */
package app.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DismissListener;

import alerts.AlertsAdapter;

import alertdialog.AlertDialogFactory;

import dialogparams.DialogFieldHolder;

import java.util.ArrayList;

import org.calrera.retrieval.AlertDetails;

public class AlertsDialogFragment extends DialogFragment {
    /**
     * The argument bundle is set even for a null list; the "alerts" key is then simply absent, so
     * onCreateDialog reads null and the adapter gets no alerts.
     */
    public static AlertsDialogFragment newInstance(ArrayList arrayList) {
        AlertsDialogFragment fragment = new AlertsDialogFragment();
        Bundle bundle = new Bundle();
        if (arrayList != null) {
            bundle.putParcelableArrayList("alerts", arrayList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        AlertDialogFactory builder = new AlertDialogFactory(activity, 2132083465);
        View viewInflate = requireActivity().getLayoutInflater().inflate(2131558438, null);
        RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(2131362009);
        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        AlertsAdapter alertsAdapter = new AlertsAdapter(getActivity(), false, false);
        recyclerView.setAdapter(alertsAdapter);
        // getArguments() is only non-null when the fragment was created through newInstance, which
        // always sets a bundle.
        ArrayList parcelableArrayList = getArguments().getParcelableArrayList("alerts");
        if (parcelableArrayList != null) {
            // The adapter accepts an AlertDetails, not a bare list, so the list is wrapped in a
            // fresh one here.
            AlertDetails alertDetails = new AlertDetails();
            alertDetails.alerts = parcelableArrayList;
            alertsAdapter.setAlerts(alertDetails);
        }
        ((DialogFieldHolder) builder.params).view = viewInflate;
        builder.setTitle(2132017771);
        builder.setPositiveButton(getString(2132017613), new DismissListener(0));
        return builder.create();
    }
}
