package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.bookmarkedworkouts.view.button.BookmarkButton;
import com.dradatro.android.results.features.workout.redo.RedoWorkoutButton;

/**
 * View binding of layout/include_history_detail_workout_details.xml (its root is also the details
 * container). HistoryDetailFragment looks the views up itself and builds the binding through this
 * constructor.
 */
public final class IncludeHistoryDetailWorkoutDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final BookmarkButton bookmarkButton;

  public final LinearLayout bookmarkRedoButtonsContainer;

  public final LinearLayout detailsContainer;

  public final LinearLayout locationContainer;

  public final View locationDivider;

  public final ImageView locationIcon;

  public final TextView locationText;

  public final LinearLayout moodContainer;

  public final View moodDivider;

  public final ImageView moodIcon;

  public final TextView moodText;

  public final TextView note;

  public final View noteDivider;

  public final RedoWorkoutButton redoButton;

  public final ViewWorkoutSummaryTitleBinding summaryContainer;

  public IncludeHistoryDetailWorkoutDetailsBinding(LinearLayout rootView,
      BookmarkButton bookmarkButton, LinearLayout bookmarkRedoButtonsContainer,
      LinearLayout detailsContainer, LinearLayout locationContainer, View locationDivider,
      ImageView locationIcon, TextView locationText, LinearLayout moodContainer, View moodDivider,
      ImageView moodIcon, TextView moodText, TextView note, View noteDivider,
      RedoWorkoutButton redoButton, ViewWorkoutSummaryTitleBinding summaryContainer) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.bookmarkRedoButtonsContainer = bookmarkRedoButtonsContainer;
    this.detailsContainer = detailsContainer;
    this.locationContainer = locationContainer;
    this.locationDivider = locationDivider;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.moodContainer = moodContainer;
    this.moodDivider = moodDivider;
    this.moodIcon = moodIcon;
    this.moodText = moodText;
    this.note = note;
    this.noteDivider = noteDivider;
    this.redoButton = redoButton;
    this.summaryContainer = summaryContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
