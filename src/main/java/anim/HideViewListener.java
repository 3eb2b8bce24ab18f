package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Kind 1: hides the search container once its fade-out has ended, and puts its alpha back for
 * the next fade-in.
 */
public final class HideViewListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;
    public final View view;

    public HideViewListener(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setAlpha(1.0f);
        view.animate().setListener(null);
    }
}
