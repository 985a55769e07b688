/*
 * Looks up the auto-progress views after the parent binding runs. progressView is required, so a
 * layout without it fails at binding. The label and content views are optional and stay null when
 * absent, which is why the fragment checks them before use. unbind nulls these fields before the
 * parent's and throws if it is called a second time.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.features.workout.items.RepetitionBasedItemFragment_ViewBinding;

public class AutoProgressItemFragment_ViewBinding extends RepetitionBasedItemFragment_ViewBinding {
  private AutoProgressItemFragment target;

  @UiThread
  public AutoProgressItemFragment_ViewBinding(AutoProgressItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", VerticalProgressView.class);
    // Optional lookups return null instead of failing, so layouts may leave out the countdown
    // labels and the content views.
    target.getReadyText = Utils.findOptionalViewAsType(source, R.id.getReadyText, "field 'getReadyText'", TextView.class);
    target.countdownText = Utils.findOptionalViewAsType(source, R.id.countdownText, "field 'countdownText'", TextView.class);
    target.contentContainerLayout = Utils.findOptionalViewAsType(source, R.id.contentContainerLayout, "field 'contentContainerLayout'", ViewGroup.class);
    target.itemContent = Utils.findOptionalViewAsType(source, R.id.itemContent, "field 'itemContent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    AutoProgressItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.getReadyText = null;
    target.countdownText = null;
    target.contentContainerLayout = null;
    target.itemContent = null;

    super.unbind();
  }
}
