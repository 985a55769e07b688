/*
 * Binds an ObbeVikContainerView to its child views. Four fields receive required views, and
 * openButton is type-checked as an RtButton. A debounced click on openButton calls
 * startRunningApp() on target.presenter.view. The binding keeps its own openButton reference so
 * that unbind() can remove the listener after clearing the view's fields.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ObbeVikContainerView_ViewBinding implements Unbinder {
  public ObbeVikContainerView target;

  public View openButton;

  @UiThread
  public ObbeVikContainerView_ViewBinding(final ObbeVikContainerView target,
      View source) {
    this.target = target;

    View view;
    // Field names and ids differ here: progressView is looked up under R.id.cardioGoalView, and
    // progressText below under R.id.obbeVik.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.cardioGoalView, "field 'progressView'", ObbeVikView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.dradatroIcon = Utils.findRequiredViewAsType(source, R.id.dradatro_icon, "field 'dradatroIcon'", RtImageView.class);
    view = Utils.findRequiredView(source, R.id.openDradatroButton, "field 'openButton' and method 'onButtonClicked'");
    // castView throws IllegalStateException if the view under R.id.openDradatroButton is not an
    // RtButton.
    target.openButton = Utils.castView(view, R.id.openDradatroButton, "field 'openButton'", RtButton.class);
    openButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The chain is read only when the click happens, so target.presenter and its view must
        // both be non-null whenever the button can be tapped.
        target.presenter.view.startRunningApp();
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.obbeVik, "field 'progressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObbeVikContainerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.emptyText = null;
    target.dradatroIcon = null;
    target.openButton = null;
    target.progressText = null;

    openButton.setOnClickListener(null);
    openButton = null;
  }
}
