/*
 * Supplies a two-page ViewPager for the journey result screen, with the journeys panel at position
 * 0 and the details panel at position 1. Both page views are inflated once in the constructor and
 * reused. instantiateItem attaches the stored view and destroyItem only detaches it. getView lets
 * callers reach a page's view directly, whether or not it is attached.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import org.calrera.R;
import org.calrera.activities.JourneyResultActivity;

public final class JourneyPagerAdapter extends PagerAdapter {
    public final ArrayList views = new ArrayList();

    public JourneyPagerAdapter(JourneyResultActivity activity) {
        super();
        Object lis = activity.getSystemService("layout_inflater");
        LayoutInflater localInflater = (LayoutInflater) lis;

        // Inflated with no parent. The pager attaches these views later in instantiateItem.
        views.add(localInflater.inflate(R.layout.panel_journeys_flat, null));
        views.add(localInflater.inflate(R.layout.panel_details_flat, null));
    }

    @Override
    public final int getCount() {
        // Fixed at 2 to match the two inflated views. Any position outside 0 to 1 would fail in
        // views.get.
        return 2;
    }

    @Override
    public final void destroyItem(ViewGroup viewpager, int position, Object view) {
        viewpager.removeView((View) view);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewpager, int position) {
        // The view itself serves as the page key that isViewFromObject compares by identity. It is
        // inserted at child index 0 of the pager.
        viewpager.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Return true if "view" was created from "object".
        return view == object;
    }

    public final View getView(int position) {
        return (View) views.get(position);
    }
}
