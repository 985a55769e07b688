/*
 * Finds the view pager in an activity's view tree and stores it in the activity's pager field;
 * unbind drops that reference, so a second unbind call fails.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class ProgressPicFullScreenActivity_ViewBinding implements Unbinder {
  public ProgressPicFullScreenActivity target;

  @UiThread
  public ProgressPicFullScreenActivity_ViewBinding(ProgressPicFullScreenActivity target,
      View source) {
    this.target = target;

    // This lookup is required: it throws if the id is missing or the view is not a ViewPager, so
    // the activity layout must define it.
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressPicFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
