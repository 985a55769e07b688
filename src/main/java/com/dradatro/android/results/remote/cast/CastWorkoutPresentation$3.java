/*
 * Runnable that sets the cast presentation's timer to the captured whole seconds, converted to
 * milliseconds for DradatroBaseFormatter.formatDuration, so 90 seconds becomes 90000.
 */
package com.dradatro.android.results.remote.cast;

import com.dradatro.android.common.util.DradatroBaseFormatter;

public class CastWorkoutPresentation$3
  implements Runnable
{
  final CastWorkoutPresentation presentation;
  final int seconds;
  
  public CastWorkoutPresentation$3(CastWorkoutPresentation presentation, int seconds)
  {
    this.presentation = presentation;
    this.seconds = seconds;
  }
  
  @Override
  public void run()
  {
    this.presentation.timer.setText(DradatroBaseFormatter.formatDuration(this.seconds * 1000));
  }
}
