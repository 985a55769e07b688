/*
 * Connects ExerciseDetailFragment to its layout. The constructor looks up each required view in
 * source and stores it in the fragment's fields. It also attaches debounced click listeners that
 * forward to the fragment's video, stop-download and image-overlay handlers, and keeps those three
 * clickable views so unbind can detach their listeners. unbind must run exactly once after
 * construction; it clears the fragment's view fields and the listeners, and a second call throws.
 */
package com.dradatro.android.results.features.exercises.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.FastVideoView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ExerciseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public ExerciseDetailFragment target;

  public View playIconView;

  public View imageOverlayView;

  public View stopDownloadIconView;

  @UiThread
  public ExerciseDetailFragment_ViewBinding(final ExerciseDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method in the error raised when the id is absent
    // or has the wrong type.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'infoText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The video icon is both a field and a click target, so it is found as a plain View first,
    // then cast for the field while the raw view receives the listener.
    view = Utils.findRequiredView(source, R.id.video_icon, "field 'playIcon' and method 'onVideoClicked'");
    target.playIcon = Utils.castView(view, R.id.video_icon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables, so one quick
    // double tap does not call onVideoClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoClicked();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FastVideoView.class);
    // Stored as a plain View, since only the base type is requested for progressDownload.
    target.progressDownload = Utils.findRequiredView(source, R.id.progress_download, "field 'progressDownload'");
    view = Utils.findRequiredView(source, R.id.stop_download_icon, "field 'stopDownloadIcon' and method 'onStopDownloadClicked'");
    target.stopDownloadIcon = view;
    stopDownloadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStopDownloadClicked();
      }
    });
    // The overlay is bound only for its click handler; the fragment gets no field for it, so only
    // this binding holds the reference.
    view = Utils.findRequiredView(source, R.id.image_overlay, "method 'onImageOverlay'");
    imageOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageOverlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail at the check above instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.backdrop = null;
    target.infoText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.playIcon = null;
    target.videoView = null;
    target.progressDownload = null;
    target.stopDownloadIcon = null;

    // Removing the listeners means these views stop holding the anonymous classes that capture the
    // fragment.
    playIconView.setOnClickListener(null);
    playIconView = null;
    stopDownloadIconView.setOnClickListener(null);
    stopDownloadIconView = null;
    imageOverlayView.setOnClickListener(null);
    imageOverlayView = null;
  }
}
