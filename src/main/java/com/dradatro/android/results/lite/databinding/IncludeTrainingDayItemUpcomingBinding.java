/*
 * Binds an upcoming training-day item whose root ConstraintLayout also serves as containerLayout.
 * bind casts the root first, then requires four child ids in order: exercises text, title text, a
 * LinearLayout container and the details button. The first miss ends the labeled block and becomes
 * the exception message.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class IncludeTrainingDayItemUpcomingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout containerLayout;

  public final RtButton detailsButton;

  public final TextView exercisesText;

  public final TextView titleText;

  /**
   * Parameters follow a different order from the fields: exercisesText comes before titleText, and
   * detailsButton is last, so match positions to this signature, not to the field list.
   */
  public IncludeTrainingDayItemUpcomingBinding(ConstraintLayout rootView,
      ConstraintLayout containerLayout, TextView exercisesText,
      TextView titleText, RtButton detailsButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.exercisesText = exercisesText;
    this.titleText = titleText;
    this.detailsButton = detailsButton;
  }

  public static IncludeTrainingDayItemUpcomingBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the first missing view.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // even when every child exists.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.include_training_day_item_upcoming_exercises;
      TextView exercisesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exercisesText == null) {
        break missingId;
      }

      id = R.id.include_training_day_item_upcoming_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.training_day_upcoming_container;
      LinearLayout upcomingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (upcomingContainer == null) {
        break missingId;
      }

      id = R.id.workout_details_button;
      RtButton detailsButton = (RtButton) ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      // The same root object is passed twice, filling both rootView and containerLayout.
      return new IncludeTrainingDayItemUpcomingBinding(rootView_, rootView_, exercisesText,
          titleText, detailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
