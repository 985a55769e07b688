/*
 * Copies the timed page's views onto the fragment after the base binding, and clears them on
 * unbind. Every lookup here is optional: both the typed lookups and the plain findViewById calls
 * return null when the id is missing, which is why the fragment null-checks each view.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.CircularProgressView;

public class TimeBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
  public TimeBasedItemFragment target;

  @UiThread
  public TimeBasedItemFragment_ViewBinding(TimeBasedItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.contentContainerLayout = Utils.findOptionalViewAsType(source, R.id.content_container_layout, "field 'contentContainerLayout'", ViewGroup.class);
    target.itemContent = Utils.findOptionalViewAsType(source, R.id.item_content, "field 'itemContent'", ViewGroup.class);
    target.countdownProgress = Utils.findOptionalViewAsType(source, R.id.workout_player_countdown_progress, "field 'countdownProgress'", CircularProgressView.class);
    target.bottomLeftTextView = Utils.findOptionalViewAsType(source, R.id.workout_player_countdown_text, "field 'bottomLeftTextView'", TextView.class);
    target.additionalTimeText = Utils.findOptionalViewAsType(source, R.id.additional_time_text, "field 'additionalTimeText'", TextView.class);
    target.getReadyText = Utils.findOptionalViewAsType(source, R.id.workout_player_get_ready_text, "field 'getReadyText'", TextView.class);
    target.progressBackground = source.findViewById(R.id.workout_player_countdown_progress_background);
    target.progressBackgroundFinished = source.findViewById(R.id.workout_player_countdown_progress_background_finished);
    target.progressBackgroundDummy = source.findViewById(R.id.workout_player_countdown_progress_background_dummy);
    target.checkmark = source.findViewById(R.id.workout_player_countdown_check_mark);
  }

  @Override
  public void unbind() {
    TimeBasedItemFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call; after unbinding, the
    // fragment's null checks skip every view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainerLayout = null;
    target.itemContent = null;
    target.countdownProgress = null;
    target.bottomLeftTextView = null;
    target.additionalTimeText = null;
    target.getReadyText = null;
    target.progressBackground = null;
    target.progressBackgroundFinished = null;
    target.progressBackgroundDummy = null;
    target.checkmark = null;

    // The base class's fields are released after these.
    super.unbind();
  }
}
