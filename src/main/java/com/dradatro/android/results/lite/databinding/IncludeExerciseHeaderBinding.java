/*
 * Binds an included header whose root is kept as a plain View, so it needs no cast and any root
 * type works. bind checks four ids in order (goal text, next-exercise caption, title tag, top
 * layout) and throws on the first missing one, naming it through getResourceName.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.tag.RtTag;

public final class IncludeExerciseHeaderBinding implements ViewBinding {
  public final View rootView;

  public final TextView goalText;

  public final RtTag titleTag;

  public final ConstraintLayout topLayout;

  /**
   * Parameters follow the field order; the root is stored uncast.
   */
  public IncludeExerciseHeaderBinding(View rootView, TextView goalText,
      RtTag titleTag, ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.goalText = goalText;
    this.titleTag = titleTag;
    this.topLayout = topLayout;
  }

  public static IncludeExerciseHeaderBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the first missing view.
    missingId: {
      id = R.id.workoutItemGoal;
      TextView goalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goalText == null) {
        break missingId;
      }

      id = R.id.workoutItemNextExerciseCaption;
      TextView nextExerciseCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextExerciseCaption == null) {
        break missingId;
      }

      id = R.id.workoutItemTitle;
      RtTag titleTag = (RtTag) ViewBindings.findChildViewById(rootView, id);
      if (titleTag == null) {
        break missingId;
      }

      id = R.id.workoutItemTopView;
      // Checked last, so the top layout is reported only when the three earlier ids are all
      // present.
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new IncludeExerciseHeaderBinding(rootView, goalText, titleTag, topLayout);
    }
    // Reached only through a break; id still holds the failed lookup, so a missing title tag, for
    // example, reports ":id/workoutItemTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
