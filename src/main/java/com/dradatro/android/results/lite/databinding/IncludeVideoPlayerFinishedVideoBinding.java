/*
 * Binds the controls shown when a video has finished: a LinearLayout control row with replay and
 * done RtButtons, under a plain View root. bind checks the control row, then replay, then done,
 * and throws naming the first one it cannot find.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class IncludeVideoPlayerFinishedVideoBinding implements ViewBinding {
  public final View rootView;

  public final LinearLayout controlView;

  public final RtButton doneButton;

  public final RtButton replayButton;

  /**
   * Takes replayButton before doneButton, although the fields declare doneButton first; both are
   * RtButton, so a swapped call compiles and wires the wrong button.
   */
  public IncludeVideoPlayerFinishedVideoBinding(View rootView,
      LinearLayout controlView, RtButton replayButton,
      RtButton doneButton) {
    this.rootView = rootView;
    this.controlView = controlView;
    this.doneButton = doneButton;
    this.replayButton = replayButton;
  }

  public static IncludeVideoPlayerFinishedVideoBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the first missing view.
    missingId: {
      id = R.id.finishedWorkoutControlView;
      LinearLayout controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.replayButton;
      RtButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.workoutDoneButton;
      RtButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Passes the buttons in constructor order: replay, then done.
      return new IncludeVideoPlayerFinishedVideoBinding(rootView, controlView, replayButton,
          doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
