package com.dradatro.android.results.lite.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.loadingimageview.LoadingImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of layout/fragment_history_detail.xml. HistoryDetailFragment looks the views up
 * itself (collapsing_toolbar and content_scrollview are only checked) and builds the binding
 * through this constructor.
 */
public final class FragmentHistoryDetailBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final LoadingImageView headerImage;

  public final IncludeHistoryDetailWorkoutDetailsBinding includeDetails;

  public final MaterialToolbar toolbar;

  public FragmentHistoryDetailBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      LoadingImageView headerImage, IncludeHistoryDetailWorkoutDetailsBinding includeDetails,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.headerImage = headerImage;
    this.includeDetails = includeDetails;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
