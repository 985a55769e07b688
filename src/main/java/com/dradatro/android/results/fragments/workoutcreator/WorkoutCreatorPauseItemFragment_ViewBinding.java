/*
 * Attaches the creator pause page's extra views. After the parent binding runs, the two hint views
 * are looked up by id and assigned to the fragment's fields. unbind clears them before the
 * parent's fields and throws if the binding was already cleared.
 */
package com.dradatro.android.results.fragments.workoutcreator;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.PauseItemFragment_ViewBinding;

public class WorkoutCreatorPauseItemFragment_ViewBinding extends PauseItemFragment_ViewBinding {
  private WorkoutCreatorPauseItemFragment target;

  @UiThread
  public WorkoutCreatorPauseItemFragment_ViewBinding(WorkoutCreatorPauseItemFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing view makes construction fail instead of leaving the field null.
    target.pauseItemHint = Utils.findRequiredView(source, R.id.pauseItemHint, "field 'pauseItemHint'");
    target.swipeHint = Utils.findRequiredView(source, R.id.swipeHint, "field 'swipeHint'");
  }

  @Override
  public void unbind() {
    WorkoutCreatorPauseItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pauseItemHint = null;
    target.swipeHint = null;

    super.unbind();
  }
}
