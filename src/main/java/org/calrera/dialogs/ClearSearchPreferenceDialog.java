package org.calrera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.s_2;
import androidx.lifecycle.e1_2;
import androidx.lifecycle.g1_2;
import androidx.preference.DialogPreference;

import f3.g_2;

import g.f_2;

import j6.b_2;

import app.dialogs.DialogActionListener;
import app.dialogs.DismissListener;

import org.calrera.R;

import app.stops.viewmodel.StatusViewModel;

import xa.e_2;
import xa.r_2;

/**
 * Dialog preference whose dialog is built by ClearSearchDialogFragment.
 */
public class ClearSearchPreferenceDialog extends DialogPreference
{

    public ClearSearchPreferenceDialog(Context context)
    {
        super(context, null);
    }

    public ClearSearchPreferenceDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ClearSearchPreferenceDialog(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Builds the clear dialog from the "title" and "msg" arguments.
     */
    public static class ClearSearchDialogFragment extends s_2 {
        @Override
        public final Dialog q() {
            CharSequence title = getArguments().getCharSequence("title");
            CharSequence msg = getArguments().getCharSequence("msg");
            b_2 builder = new b_2(getActivity(), R.style.AlertDialogTheme);
            f_2 params = (f_2) builder.C;
            // The message is set only when it is non-null and non-empty. Otherwise the dialog
            // shows no message.
            if (!TextUtils.isEmpty(msg)) {
                params.g = msg;
            }
            g1_2 viewModelStore = this.getViewModelStore();
            e1_2 viewModelFactory = this.getDefaultViewModelProviderFactory();
            n1.b_2 creationExtras = this.getDefaultViewModelCreationExtras();

            g_2 provider = new g_2(viewModelStore, viewModelFactory, creationExtras);
            e_2 viewModelClass = r_2.a(StatusViewModel.class);
            String className = viewModelClass.b();
            // The class name is null only for local or anonymous classes. StatusViewModel is
            // named, so the dialog is normally built.
            if (className != null) {
                // This key matches the one a default ViewModelProvider lookup uses. Other default
                // lookups in this fragment's store therefore get the same instance.
                StatusViewModel viewModel =
                    (StatusViewModel) provider.g("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), viewModelClass);

                params.e = title;
                // The confirm action receives the view model. Cancel is handled separately.
                builder.E(this.getString(R.string.dialog_clear_stats), new DialogActionListener(0, this, viewModel));
                builder.D(this.getString(R.string.dialog_cancel), new DismissListener(0));
                return builder.d();
            }
            r0.b_2.h("Local and anonymous classes can not be ViewModels");
            return null;
        }
    }
}
