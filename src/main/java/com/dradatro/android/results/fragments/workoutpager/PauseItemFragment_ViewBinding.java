/*
 * Binds the pause page's views to fields on the fragment, on top of what the base binding binds,
 * and clears them again on unbind. Each lookup is required, so a layout that lacks any of the
 * seven ids fails while the binding is built rather than leaving a null field. Unbind works once:
 * it clears its own target reference first, so a second call throws, and it hands off to the base
 * class last.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.ui.CircularProgressView;

public class PauseItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
  private PauseItemFragment target;

  @UiThread
  public PauseItemFragment_ViewBinding(PauseItemFragment target, View source) {
    // The base constructor runs first, so the inherited fields are bound before this class's own.
    super(target, source);
    this.target = target;

    target.countdownProgress = Utils.findRequiredViewAsType(source, R.id.countdownProgress, "field 'countdownProgress'", CircularProgressView.class);
    target.countdownText = Utils.findRequiredViewAsType(source, R.id.countdownText, "field 'countdownText'", TextView.class);
    target.checkmark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkmark'", ImageView.class);
    // pauseTitle and progressBackground are bound as plain View, so no cast or type check is made
    // for them.
    target.pauseTitle = Utils.findRequiredView(source, R.id.pauseTitle, "field 'pauseTitle'");
    target.progressBackground = Utils.findRequiredView(source, R.id.progressBackground, "field 'progressBackground'");
    target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.contentWrapper, "field 'contentWrapper'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PauseItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownProgress = null;
    target.countdownText = null;
    target.checkmark = null;
    target.pauseTitle = null;
    target.progressBackground = null;
    target.contentWrapper = null;
    target.content = null;

    // The inherited fields are cleared only after this class's own, which reverses the order used
    // in the constructor.
    super.unbind();
  }
}
