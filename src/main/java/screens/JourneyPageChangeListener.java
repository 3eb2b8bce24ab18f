package screens;

import androidx.viewpager.widget.ViewPager;

import org.calrera.R;
import org.calrera.activities.JourneyResultActivity;

/** Follows the journey result pages: the title and the menu match the page shown. */
public final class JourneyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final JourneyResultActivity activity;

    public JourneyPageChangeListener(JourneyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.getSupportActionBar().setTitle(position == 1 ? R.string.title_journey_details : R.string.title_journeys);
        activity.invalidateOptionsMenu();
    }
}
