/*
 * Defines a settings preference that opens a confirmation dialog, plus the DialogFragment that
 * builds it. The fragment reads a title and an optional message from its arguments and gets a
 * StatusViewModel scoped to itself. It then shows a MaterialAlertDialog with a clear button tied
 * to that view model and a cancel button.
 */
package org.calrera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.DialogPreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialogs.DialogActionListener;
import app.dialogs.DismissListener;

import org.calrera.R;

import app.stops.viewmodel.StatusViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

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

    public static class ClearSearchDialogFragment extends DialogFragment {
        @Override
        public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            // Arguments must be set before the dialog is created; a missing title or msg key
            // yields a null CharSequence.
            CharSequence title = getArguments().getCharSequence("title");
            CharSequence msg = getArguments().getCharSequence("msg");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme);
            // A null or empty message is simply not set on the builder.
            if (!TextUtils.isEmpty(msg)) {
                builder.setMessage(msg);
            }
            ViewModelStore viewModelStore = this.getViewModelStore();
            ViewModelProvider.Factory viewModelFactory = this.getDefaultViewModelProviderFactory();
            CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();

            // Built from this fragment's own store, factory and extras, so the view model lives as
            // long as this fragment does.
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
            KClass viewModelClass = Reflection.getOrCreateKotlinClass(StatusViewModel.class);
            String className = viewModelClass.getQualifiedName();
            // getQualifiedName is null for local or anonymous classes; only in that case is no
            // dialog built and null returned.
            if (className != null) {
                StatusViewModel viewModel =
                    (StatusViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), viewModelClass);

                builder.setTitle(title);
                builder.setPositiveButton(this.getString(R.string.dialog_clear_stats), new DialogActionListener(0, this, viewModel));
                builder.setNegativeButton(this.getString(R.string.dialog_cancel), new DismissListener(0));
                return builder.create();
            }
            r0.b_2.h("Local and anonymous classes can not be ViewModels");
            return null;
        }
    }
}
