/*
 * Binds twelve views of the cast workout layout into fields of the target presentation, and
 * releases them on unbind. The views include text views, an image, a video view, a recycler view
 * and custom progress views. The constructor stores the target and unbind reads and clears it, so
 * one binding instance can unbind at most once.
 */
package com.dradatro.android.results.features.cast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;

public class CastWorkoutPresentation_ViewBinding implements Unbinder {
  public CastWorkoutPresentation target;

  @UiThread
  public CastWorkoutPresentation_ViewBinding(CastWorkoutPresentation target, View source) {
    // Each lookup below throws if its id is absent from the source view or if the view found has a
    // different type; the quoted text names the field in that error.
    this.target = target;

    target.timer = Utils.findRequiredViewAsType(source, R.id.cast_cell_timer, "field 'timer'", TextView.class);
    target.currentItemTextView = Utils.findRequiredViewAsType(source, R.id.cast_cell_current_item_top, "field 'currentItemTextView'", TextView.class);
    target.currentItemCenterTextView = Utils.findRequiredViewAsType(source, R.id.cast_cell_current_item_center, "field 'currentItemCenterTextView'", TextView.class);
    target.repetitionsTextView = Utils.findRequiredViewAsType(source, R.id.cast_cell_repetitions, "field 'repetitionsTextView'", TextView.class);
    target.bottomLeftTextView = Utils.findRequiredViewAsType(source, R.id.cast_cell_current_item_bottom_text, "field 'bottomLeftTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.cast_cell_image, "field 'imageView'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.cast_cell_video_view, "field 'video'", FastVideoView.class);
    // Declared as RelativeLayout, so the layout must use that class or a subclass for this id, or
    // the type check fails.
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.cast_video_container, "field 'videoContainer'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cast_cell_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.cast_cell_pager_indicator_normal, "field 'pagerIndicator'", WorkoutProgressIndicator.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.cast_cell_progress_line, "field 'progressView'", VerticalProgressView.class);
    target.fragmentRemoteViewContainer = Utils.findRequiredViewAsType(source, R.id.remote_view_container, "field 'fragmentRemoteViewContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastWorkoutPresentation target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the binding's own reference first makes any later unbind throw instead of nulling
    // the fields twice; the local copy keeps the target reachable for the lines below.
    this.target = null;

    // Drops every view reference, so after unbind the presentation no longer holds any of the
    // layout's views.
    target.timer = null;
    target.currentItemTextView = null;
    target.currentItemCenterTextView = null;
    target.repetitionsTextView = null;
    target.bottomLeftTextView = null;
    target.imageView = null;
    target.video = null;
    target.videoContainer = null;
    target.recyclerView = null;
    target.pagerIndicator = null;
    target.progressView = null;
    target.fragmentRemoteViewContainer = null;
  }
}
