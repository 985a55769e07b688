package com.dradatro.android.results.fragments.workoutpager;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import android.widget.TextView;
import com.dradatro.android.gold.R;

/**
 * Binds the views and click handlers of FinishSimpleItemFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class FinishSimpleItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private FinishSimpleItemFragment target;

  @UiThread
  public FinishSimpleItemFragment_ViewBinding(final FinishSimpleItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.previewContainer = Utils.findRequiredView(source, R.id.preview_container, "field 'previewContainer'");
    target.previewText = Utils.findRequiredView(source, R.id.previewText, "field 'previewText'");
    target.upIndicator = Utils.findRequiredView(source, R.id.upIndicator, "field 'upIndicator'");
    target.titleContainer = Utils.findRequiredView(source, R.id.titleContainer, "field 'titleContainer'");
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.text = Utils.findRequiredView(source, R.id.text, "field 'text'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishSimpleItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewContainer = null;
    target.previewText = null;
    target.upIndicator = null;
    target.titleContainer = null;
    target.icon = null;
    target.text = null;

    super.unbind();
  }
}
