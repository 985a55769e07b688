/*
 * ButterKnife view binding for the cast workout presentation. The constructor looks up each
 * required view in source by numeric resource id and assigns it to the matching presentation
 * field, and unbind sets all of those fields to null. Bindings can be cleared only once.
 */
package com.dradatro.android.results.remote.cast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.ui.VerticalProgressView;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;

public class CastWorkoutPresentation_ViewBinding
  implements Unbinder
{
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CastWorkoutPresentation target;
  
  @UiThread
  public CastWorkoutPresentation_ViewBinding(CastWorkoutPresentation castWorkoutPresentation, View source)
  {
    this.target = castWorkoutPresentation;
    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    castWorkoutPresentation.timer = Utils.findRequiredViewAsType(source, 2132017583, "field 'timer'", TextView.class);
    castWorkoutPresentation.currentItemTextView = Utils.findRequiredViewAsType(source, 2132017589, "field 'currentItemTextView'", TextView.class);
    castWorkoutPresentation.currentItemCenterTextView = Utils.findRequiredViewAsType(source, 2132017590, "field 'currentItemCenterTextView'", TextView.class);
    castWorkoutPresentation.repetitionsTextView = Utils.findRequiredViewAsType(source, 2132017591, "field 'repetitionsTextView'", TextView.class);
    castWorkoutPresentation.bottomLeftTextView = Utils.findRequiredViewAsType(source, 2132017592, "field 'bottomLeftTextView'", TextView.class);
    castWorkoutPresentation.imageView = Utils.findRequiredViewAsType(source, 2132017587, "field 'imageView'", ImageView.class);
    // Bound as FastVideoView, whose textureView the presentation uses for playback.
    castWorkoutPresentation.video = Utils.findRequiredViewAsType(source, 2132017588, "field 'video'", FastVideoView.class);
    castWorkoutPresentation.videoContainer = Utils.findRequiredViewAsType(source, 2132017586, "field 'videoContainer'", RelativeLayout.class);
    castWorkoutPresentation.recyclerView = Utils.findRequiredViewAsType(source, 2132017585, "field 'recyclerView'", RecyclerView.class);
    castWorkoutPresentation.pagerIndicator = Utils.findRequiredViewAsType(source, 2132017584, "field 'pagerIndicator'", WorkoutProgressIndicator.class);
    castWorkoutPresentation.progressView = Utils.findRequiredViewAsType(source, 2132017594, "field 'progressView'", VerticalProgressView.class);
    // Typed only as ViewGroup, so any container class at that id passes the type check.
    castWorkoutPresentation.fragmentRemoteViewContainer = Utils.findRequiredViewAsType(source, 2132017593, "field 'fragmentRemoteViewContainer'", ViewGroup.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Clearing target before the fields means a second unbind throws instead of repeating the
    // work.
    CastWorkoutPresentation castWorkoutPresentation = this.target;
    if (castWorkoutPresentation == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Every bound field becomes null, dropping the presentation's references to its views; code
    // that checks for null, like setPagerSelectedItem, keeps working afterwards.
    castWorkoutPresentation.timer = null;
    castWorkoutPresentation.currentItemTextView = null;
    castWorkoutPresentation.currentItemCenterTextView = null;
    castWorkoutPresentation.repetitionsTextView = null;
    castWorkoutPresentation.bottomLeftTextView = null;
    castWorkoutPresentation.imageView = null;
    castWorkoutPresentation.video = null;
    castWorkoutPresentation.videoContainer = null;
    castWorkoutPresentation.recyclerView = null;
    castWorkoutPresentation.pagerIndicator = null;
    castWorkoutPresentation.progressView = null;
    castWorkoutPresentation.fragmentRemoteViewContainer = null;
  }
}
