/*
 * Wires clicks on play_button_view to NorviVioPlayIconView.onPlayFitnessTestClicked through
 * ButterKnife's debouncing listener, which drops clicks that arrive in quick succession. The
 * clicked view is kept so unbind can remove the listener. unbind then clears both references, and
 * a second call throws.
 */
package com.dradatro.android.results.ui.norvivio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NorviVioPlayIconView_ViewBinding implements Unbinder {
  private NorviVioPlayIconView target;

  private View playButtonView;

  @UiThread
  public NorviVioPlayIconView_ViewBinding(final NorviVioPlayIconView target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, and its error message names the bound method.
    view = Utils.findRequiredView(source, R.id.play_button_view, "method 'onPlayFitnessTestClicked'");
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayFitnessTestClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioPlayIconView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops the anonymous listener, which captured target, from calling the
    // view after unbinding.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
