/*
 * Keeps the hint text and leading icon of the two journey address fields in line with which field
 * currently holds the origin. After each MotionLayout transition completes, updateHints reads the
 * Result tagged on each field. The start field's isFrom flag then decides which field gets the
 * origin hint with the marker_origin icon and which gets the destination hint with the location
 * icon. updateHints is static, so other code can call it directly without a transition.
 */
package org.calrera.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.constraintlayout.motion.widget.TransitionAdapter;

import org.calrera.R;

public final class JourneyHintUpdater extends TransitionAdapter
{

  public boolean active;

  // The hints and icons follow the fields once the swap transition has ended.
  @Override
  public final void onTransitionCompleted(MotionLayout motionLayout, int currentId)
  {
    updateHints(motionLayout);
  }

  // Hints and icons of the two address fields trade places when the start result is swapped
  public static void updateHints(MotionLayout motionLayout)
  {
    // Both fields must carry a Result under tag_data, or the reads below fail on
    // null.
    TextView startText = motionLayout.findViewById(R.id.journey_from_field);
    TextView endText = motionLayout.findViewById(R.id.journey_to_field);
    Resources res = motionLayout.getResources();
    JourneyAddressActivity.Result startRes = (JourneyAddressActivity.Result) startText.getTag(
        R.id.tag_data);
    JourneyAddressActivity.Result endRes = (JourneyAddressActivity.Result) endText.getTag(
        R.id.tag_data);

    // When the start field is the origin, it gets the origin hint and the marker_origin icon, and
    // the end field gets the destination hint and the location icon. The else branch gives the
    // reverse.
    if (startRes.isFrom) {
      // A Result whose type is 1 keeps whatever hint it already has. Only the icons change for it.
      if (endRes.type != 1) {
        endText.setHint(R.string.select_destination);
      }
      if (startRes.type != 1) {
        startText.setHint(R.string.select_origin);
      }
      Drawable dest = res.getDrawable(R.drawable.location, null);
      dest.setBounds(0, 0, dest.getIntrinsicWidth(), dest.getIntrinsicHeight());
      endText.setCompoundDrawablesWithIntrinsicBounds(dest, null, null, null);
      Drawable origin = res.getDrawable(R.drawable.marker_origin, null);
      origin.setBounds(0, 0, origin.getIntrinsicWidth(), origin.getIntrinsicHeight());
      startText.setCompoundDrawablesWithIntrinsicBounds(origin, null, null, null);
    } else {
      if (startRes.type != 1) {
        startText.setHint(R.string.select_destination);
      }
      if (endRes.type != 1) {
        endText.setHint(R.string.select_origin);
      }
      Drawable origin = res.getDrawable(R.drawable.location, null);
      origin.setBounds(0, 0, origin.getIntrinsicWidth(), origin.getIntrinsicHeight());
      startText.setCompoundDrawablesWithIntrinsicBounds(origin, null, null, null);
      Drawable dest = res.getDrawable(R.drawable.marker_origin, null);
      dest.setBounds(0, 0, dest.getIntrinsicWidth(), dest.getIntrinsicHeight());
      endText.setCompoundDrawablesWithIntrinsicBounds(dest, null, null, null);
    }
  }

}
