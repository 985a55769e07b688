/*
 * Connects an ExerciseDetailFragment to its layout. The constructor finds each view by id, stores
 * it in the fragment, and attaches debounced click listeners to the play icon, the download stop
 * icon and the image overlay. unbind clears the fields and listeners and may run once. The three
 * private View fields exist so unbind can remove those listeners. The image overlay has no
 * fragment field and is looked up only to receive its listener.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ExerciseDetailFragment_ViewBinding implements Unbinder {
  private ExerciseDetailFragment target;

  private View playIconView;

  private View stopDownloadIconView;

  private View imageOverlayView;

  /**
   * source must contain every listed id; a missing one throws IllegalStateException, with a
   * message naming the field or method from the description.
   */
  @UiThread
  public ExerciseDetailFragment_ViewBinding(final ExerciseDetailFragment target, View source) {
    this.target = target;

    View view;
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageCollapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageCoordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageAppBar, "field 'appBarLayout'", AppBarLayout.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageBigImage, "field 'backdrop'", ImageView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageInfoTextView, "field 'infoText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageToolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageRecycler, "field 'recyclerView'", RecyclerView.class);
    // playIcon is stored in the fragment as an ImageView and is also clickable, so the untyped
    // View is kept separately for unbind.
    view = Utils.findRequiredView(source, R.id.exerciseDetailPagePlayIcon, "field 'playIcon' and method 'onVideoClicked'");
    target.playIcon = Utils.castView(view, R.id.exerciseDetailPagePlayIcon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler and the two below take no View argument.
        target.onVideoClicked();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.exerciseDetailPageVideo, "field 'videoView'", FastVideoView.class);
    // progressDownload is stored as a plain View, so a widget of any type with this id satisfies
    // it.
    target.progressDownload = Utils.findRequiredView(source, R.id.exerciseDetailPageDownloadProgress, "field 'progressDownload'");
    view = Utils.findRequiredView(source, R.id.exerciseDetailPageDownloadStopIcon, "field 'stopDownloadIcon' and method 'onStopDownloadClicked'");
    target.stopDownloadIcon = view;
    stopDownloadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStopDownloadClicked();
      }
    });
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.imageOverlay, "method 'onImageOverlay'");
    imageOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageOverlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseDetailFragment target = this.target;
    // A second call throws, because the first call nulled target.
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

    // The listeners capture the final target, so they are removed to drop each view's reference to
    // the fragment. imageOverlayView is cleared here even though no target field was set for it.
    playIconView.setOnClickListener(null);
    playIconView = null;
    stopDownloadIconView.setOnClickListener(null);
    stopDownloadIconView = null;
    imageOverlayView.setOnClickListener(null);
    imageOverlayView = null;
  }
}
