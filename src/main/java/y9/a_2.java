package y9;

import android.view.View;
import android.widget.TextView;

import org.calrera.R;
import org.calrera.activities.MainActivity;

/**
 * Kind 1: the journey planner's swap button. The origin and destination fields trade their
 * address, text and hint, then the hints are brought up to date.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) view.getContext();
        TextView from = activity.fromView;
        TextView to = activity.toView;
        Object fromTag = from.getTag(R.id.tag_data);
        CharSequence fromText = from.getText();
        CharSequence fromHint = from.getHint();
        from.setTag(R.id.tag_data, to.getTag(R.id.tag_data));
        from.setText(to.getText());
        from.setHint(to.getHint());
        to.setTag(R.id.tag_data, fromTag);
        to.setText(fromText);
        to.setHint(fromHint);
        activity.updateJourneyHints();
    }
}
