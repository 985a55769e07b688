/*
 * Runnable that sets the cast timer from the captured elapsed seconds and, late in a fitness-test
 * item, swaps the center text to a fixed string resource and clears the bottom-left text; it reads
 * the presentation's current item only when it runs.
 */
package com.dradatro.android.results.remote.cast;

import android.text.format.DateUtils;

import com.dradatro.android.results.modules.workout.workoutitem.FitnessTestItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

public class CastWorkoutPresentation$2
  implements Runnable
{
  final CastWorkoutPresentation presentation;
  final int elapsedSeconds;
  final WorkoutItem item;
  final int remainingSeconds;
  
  public CastWorkoutPresentation$2(CastWorkoutPresentation presentation, int elapsedSeconds, WorkoutItem item, int remainingSeconds)
  {
    this.presentation = presentation;
    this.elapsedSeconds = elapsedSeconds;
    this.item = item;
    this.remainingSeconds = remainingSeconds;
  }
  
  @Override
  public void run()
  {
    this.presentation.timer.setText(DateUtils.formatElapsedTime(this.elapsedSeconds));
    // This acts only if the item captured at construction is still current, so a late run leaves a
    // newer item alone; with a pause duration of 10, remaining 8 switches the text and remaining
    // 12 only updates the timer.
    if (((this.presentation.currentItem instanceof FitnessTestItem)) && (this.presentation.currentItem == this.item) && (this.remainingSeconds <= ((FitnessTestItem)this.presentation.currentItem).getPauseDuration())) {
      this.presentation.currentItemCenterTextView.setText(2131427560);
      this.presentation.bottomLeftTextView.setText("");
    }
  }
}
