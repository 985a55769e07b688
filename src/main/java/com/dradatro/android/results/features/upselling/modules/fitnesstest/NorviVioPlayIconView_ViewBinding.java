/*
 * Wires clicks on the play container to the play-icon view's handler and removes that wiring on
 * unbind. The listener is a debouncing one, so rapid repeated taps do not start the video several
 * times.
 */
package com.dradatro.android.results.features.upselling.modules.fitnesstest;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NorviVioPlayIconView_ViewBinding implements Unbinder {
  private NorviVioPlayIconView target;
  private View playIconContainerView;

  @UiThread
  public NorviVioPlayIconView_ViewBinding(NorviVioPlayIconView norviVioPlayIconView, View view) {
    this.target = norviVioPlayIconView;
    // Required lookup: a missing play container throws here, naming the handler method in the
    // message.
    View findRequiredView = Utils.findRequiredView(view, R.id.playIconContainer, "method 'onPlayFitnessTestClicked'");
    this.playIconContainerView = findRequiredView;
    findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        norviVioPlayIconView.onPlayFitnessTestClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NorviVioPlayIconView norviVioPlayIconView = this.target;
    if (norviVioPlayIconView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Removing the listener drops the anonymous listener's reference to the view, so the view is
    // no longer reachable through its child.
    this.playIconContainerView.setOnClickListener(null);
    this.playIconContainerView = null;
  }
}
