/*
 * Dialog offering subscriptions, whose host activity must implement SubscriptionListener and
 * receives every purchase, close and link click. onCreateView builds the layout in a loading
 * state. showResult later fills the list or shows an error with a dismiss button. gdprMode is kept
 * across recreation under the key "gdpr" and switches to a variant that cannot be cancelled. That
 * variant has no close button or terms link, adds a loading button that closes through onClose,
 * and uses a full-height scroll area and larger window insets.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.CrashReportHelper;
import app.ui.WaitingTimeAdapter;
import app.util.AppUtils;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import org.calrera.EmptyRecyclerView;
import org.calrera.R;

public final class SubscriptionDialogFragment extends DialogFragment {
    /**
     * Holds the offers from the last OK showResult; it stays null until then, and the buy button
     * does nothing while it is null.
     */
    public WaitingTimeAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach, so every user checks it for null.
     */
    public SubscriptionListener listener;
    /**
     * Read when the view is built and on each resume. onCreate overwrites it only when a saved
     * bundle exists; otherwise the value already in the field is kept.
     */
    public boolean gdprMode;

    @Override
    public final int getTheme() {
        return R.style.ThemeOverlay_ProbusTheme_SubscriptionDialog;
    }

    @Override
    public final void onAttach(Context context) {
        context.getClass();
        super.onAttach(context);
        // A context that is not a SubscriptionListener fails here with ClassCastException, not
        // later on the first click.
        if (!(context instanceof SubscriptionListener)) {
            throw new ClassCastException(context + " must implement SubscriptionListener");
        }
        this.listener = (SubscriptionListener) context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A first creation has no bundle and keeps the current gdprMode. A recreation takes the
        // saved value, defaulting to false.
        if (bundle != null) {
            this.gdprMode = bundle.getBoolean("gdpr", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View root = inflater.inflate(R.layout.fragment_subscription, container, false);
        View views = root.findViewById(R.id.list);
        views.getClass();
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) views;
        recyclerView.setEmptyView(root.findViewById(R.id.empty_view), new CrashReportHelper(5));
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        ImageButton close = (ImageButton) root.findViewById(R.id.close_button);
        // 8 is GONE and 0 is VISIBLE, so in GDPR mode this button is not there to close the
        // dialog.
        close.setVisibility(this.gdprMode ? 8 : 0);
        close.setOnClickListener(new DialogClickListener(this, 1));
        MaterialButton btnBuy = (MaterialButton) root.findViewById(R.id.buy_button);
        btnBuy.setOnClickListener(new DialogClickListener(this, 2));
        SpannableStringBuilder renew = new SpannableStringBuilder();
        View views2 = root.findViewById(R.id.renew_text);
        views2.getClass();
        TextView renewText = (TextView) views2;
        // Outside GDPR mode the text starts with a clickable terms label and a plain policy label,
        // each followed by two spaces. The privacy text is always appended and clickable.
        if (!this.gdprMode) {
            String title = getString(R.string.settings_terms_menu_btn);
            SpannableString renewSpannable = new SpannableString(title);
            renewSpannable.setSpan(new LinkSpan(this, 0), 0, renewSpannable.length(), 0);
            renew.append(renewSpannable).append("  ").append(getString(R.string.settings_policy_menu_btn)).append("  ");
        }
        String privacy = getString(R.string.info_buy_privacy_text);
        SpannableString privacySpannable = new SpannableString(privacy);
        privacySpannable.setSpan(new LinkSpan(this, 1), 0, privacySpannable.length(), 0);
        renew.append(privacySpannable);
        renewText.setText(SpannedString.valueOf(renew));
        // LinkMovementMethod passes touches on to the LinkSpan click handlers; without it the
        // spans would not respond.
        renewText.setMovementMethod(LinkMovementMethod.getInstance());

        MaterialButton btnPrivacy = (MaterialButton) root.findViewById(R.id.loading_buy_button);
        SpannableStringBuilder message = new SpannableStringBuilder();
        // The loading button's text is a line from oops_msg_try_later, then a newline. It is
        // followed by wake_full_version wrapped in a 0.8 relative size span and a StyleSpan of
        // style 0.
        SpannableStringBuilder beforeMessage = message.append(AppUtils.boldJoin(getString(R.string.oops_msg_try_later))).append("\n")
                .append(AppUtils.joinWithSpans(new CharSequence[] { AppUtils.joinWithSpans(new CharSequence[] {getString(R.string.wake_full_version)}, new RelativeSizeSpan(0.8f)) }, new StyleSpan(0)));
        if (this.gdprMode) {
            btnPrivacy.setVisibility(0);
            btnPrivacy.setText(beforeMessage);
            // Action 3 reaches the default branch of DialogClickListener, which calls onClose and
            // then dismisses.
            btnPrivacy.setOnClickListener(new DialogClickListener(this, 3));
            btnBuy.setMinHeight(AppUtils.dpToPx(getContext(), 56.0f));
            NestedScrollView scrollView = (NestedScrollView) root.findViewById(R.id.scroll_view);
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            if (params != null) {
                // -1 is MATCH_PARENT, so the scroll area takes the full dialog height; when there
                // are no layout params, null is set back unchanged.
                params.height = -1;
            }
            scrollView.setLayoutParams(params);
            // Adds 20 dp to the existing top padding and keeps the left, right and bottom padding.
            int padding = scrollView.getPaddingTop() + AppUtils.dpToPx(getContext(), 20.0f);
            int padding2 = scrollView.getPaddingBottom();
            scrollView.setPadding(scrollView.getPaddingLeft(), padding, scrollView.getPaddingRight(), padding2);
            ViewTreeObserver scrollObserver = scrollView.getViewTreeObserver();
            // The listener shows the separator while content remains below the visible area.
            scrollObserver.addOnScrollChangedListener(new ScrollListener(root, scrollView));
            return root;
        } else {
            btnPrivacy.setVisibility(8);
            return root;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the listener stops clicks that arrive after detach from reaching the old host.
        this.listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Top and bottom insets stay zero unless GDPR mode is on.
        int top = 0;
        int bottom = 0;
        com.google.android.material.shape.MaterialShapeDrawable background = new com.google.android.material.shape.MaterialShapeDrawable(requireContext(), null, 0, 0);
        float cornerSize = AppUtils.dpToPx(requireContext(), 10.0f);
        com.google.android.material.shape.ShapeAppearanceModel.Builder shop = background.getShapeAppearanceModel().toBuilder();
        shop.setAllCornerSizes(cornerSize);
        background.setShapeAppearanceModel(shop.build());
        int horizontalInset = AppUtils.dpToPx(requireContext(), 12.0f);
        if (this.gdprMode) {
            top = AppUtils.dpToPx(requireContext(), 72.0f);
            bottom = AppUtils.dpToPx(requireContext(), 96.0f);
        }
        // The rounded background is inset 12 dp on each side, and in GDPR mode also 72 dp at the
        // top and 96 dp at the bottom, leaving space around the card inside the window.
        InsetDrawable d = new InsetDrawable(background, horizontalInset, top, horizontalInset, bottom);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(d);
            }
        }
        Dialog dialogNext = getDialog();
        if (dialogNext != null) {
            Window window2 = dialogNext.getWindow();
            if (window2 != null) {
                // The screen behind the dialog is dimmed by a factor of 0.6.
                window2.setDimAmount(0.6f);
            }
        }
        Dialog dialogCancelable = getDialog();
        if (dialogCancelable != null) {
            // GDPR mode blocks back and outside-touch dismissal until showResult reports an error.
            dialogCancelable.setCancelable(!this.gdprMode);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        super.onSaveInstanceState(bundle);
        // Saved under the same "gdpr" key that onCreate reads.
        bundle.putBoolean("gdpr", this.gdprMode);
    }

    /**
     * Must run while the view exists, since every lookup goes through requireView, which throws
     * otherwise. OK shows the given list; any other code turns the loading area into an error
     * state.
     */
    public final void showResult(ResponseCode responseCode, List result) {
        if (responseCode == ResponseCode.OK) {
            // A new adapter replaces any earlier one, and DialogClickListener's buy action reads
            // its first item.
            this.adapter = new WaitingTimeAdapter(result);
            View view = requireView().findViewById(R.id.list);
            view.getClass();
            ((EmptyRecyclerView) view).setAdapter(this.adapter);
            View loadingView = requireView().findViewById(R.id.loading_layout);
            loadingView.getClass();
            loadingView.setVisibility(8);
            View views = requireView().findViewById(R.id.scroll_view);
            views.getClass();
            NestedScrollView scrollView = (NestedScrollView) views;
            scrollView.setVisibility(0);
            // An empty result leaves no offer to buy, so the close button is shown, in GDPR mode
            // too.
            if (result.size() == 0) {
                ((ImageButton) requireView().findViewById(R.id.close_button)).setVisibility(0);
                return;
            }
            return;
        }
        View progressBar2 = requireView().findViewById(R.id.progress);
        progressBar2.getClass();
        ((ProgressBar) progressBar2).setVisibility(8);
        TextView errorText = (TextView) requireView().findViewById(R.id.error_text);
        // For example, ResponseCode.SERVICE_UNAVAILABLE shows the oops_msg text, a colon, a space
        // and SERVICE_UNAVAILABLE.
        errorText.setText(String.format("%s: %s", getString(R.string.oops_msg), responseCode.name()));
        View views2 = requireView().findViewById(R.id.retry_button);
        views2.getClass();
        TextView retryButton = (TextView) views2;
        retryButton.setVisibility(0);
        // Action 0 dismisses the dialog when this button is clicked.
        retryButton.setOnClickListener(new DialogClickListener(this, 0));
        ((MaterialButton) requireView().findViewById(R.id.loading_buy_button)).setVisibility(8);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // An error makes the dialog cancellable even in GDPR mode, so the user can leave it.
            dialog.setCancelable(true);
        }
    }
}
