/*
 * Binds an ObbeVikView. The progress bar is looked up as a required view, and one color and two
 * pixel sizes are read once from source's resources into the view's fields. unbind() clears only
 * the progress bar.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class ObbeVikView_ViewBinding implements Unbinder {
  public ObbeVikView target;

  @UiThread
  public ObbeVikView_ViewBinding(ObbeVikView target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.obbeVikBar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // These values come from source's context, so they reflect the configuration at bind time.
    // They are plain ints that unbind() does not reset.
    target.colorPrimary = ContextCompat.getColor(context, R.color.primary);
    target.iconSize = res.getDimensionPixelSize(R.dimen.cardio_goal_session_pin_icon_size);
    target.dividerWidth = res.getDimensionPixelSize(R.dimen.cardio_goal_divider_width);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObbeVikView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
