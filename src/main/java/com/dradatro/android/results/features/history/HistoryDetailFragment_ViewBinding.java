/*
 * Binds the views of an inflated layout to the fields of a HistoryDetailFragment, and later
 * detaches them. The constructor looks up each view id inside source and stores the result in the
 * matching field of target. unbind sets all of those fields back to null. Two lookups are
 * optional, so their fields can stay null. Every other lookup is required and fails with an
 * exception when its id is absent. The constructor must run once after the layout exists, and
 * unbind may then run exactly once.
 */
package com.dradatro.android.results.features.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.voicefeedback.R;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class HistoryDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null here marks that the bindings are
   * already cleared.
   */
  public HistoryDetailFragment target;

  @UiThread
  public HistoryDetailFragment_ViewBinding(HistoryDetailFragment target, View source) {
    this.target = target;

    // A required lookup throws when source has no view with this id or the view has another type,
    // and the quoted field name appears in that error.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctlToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // Optional lookup: if the layout lacks this id, scrollView is set to null, so fragment code
    // must check it before use.
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.history_detail_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.llHeaderInfoContainer, "field 'container'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'headerTitle'", TextView.class);
    target.headerTrainingPlanName = Utils.findRequiredViewAsType(source, R.id.tvHeaderTrainingPlanName, "field 'headerTrainingPlanName'", TextView.class);
    target.headerTime = Utils.findRequiredViewAsType(source, R.id.tvHeaderTime, "field 'headerTime'", TextView.class);
    target.headerCalories = Utils.findRequiredViewAsType(source, R.id.tvHeaderCalories, "field 'headerCalories'", TextView.class);
    target.headerDurationIcon = Utils.findRequiredViewAsType(source, R.id.ivDuration, "field 'headerDurationIcon'", ImageView.class);
    target.headerCaloriesIcon = Utils.findRequiredViewAsType(source, R.id.ivCalories, "field 'headerCaloriesIcon'", ImageView.class);
    // Also optional, like scrollView, so appbarLayout may be null for layouts without this id.
    target.appbarLayout = Utils.findOptionalViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.noteDivider = Utils.findRequiredView(source, R.id.notes_divider, "field 'noteDivider'");
    target.locationContainer = Utils.findRequiredView(source, R.id.history_detail_location_container, "field 'locationContainer'");
    target.feelingContainer = Utils.findRequiredView(source, R.id.history_detail_feeling_container, "field 'feelingContainer'");
    target.feelingIcon = Utils.findRequiredViewAsType(source, R.id.history_detail_feeling_icon, "field 'feelingIcon'", ImageView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.history_detail_location_icon, "field 'locationIcon'", ImageView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.history_detail_location_text, "field 'locationText'", TextView.class);
    target.feelingText = Utils.findRequiredViewAsType(source, R.id.history_detail_feeling_text, "field 'feelingText'", TextView.class);
    target.locationMoodDivider = Utils.findRequiredView(source, R.id.history_detail_location_divider, "field 'locationMoodDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailFragment target = this.target;
    // A second unbind call fails here, so each binding instance supports exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance records that unbinding has happened.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy, and the list
    // must mirror the constructor's assignments.
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ivHeader = null;
    target.scrollView = null;
    target.container = null;
    target.headerTitle = null;
    target.headerTrainingPlanName = null;
    target.headerTime = null;
    target.headerCalories = null;
    target.headerDurationIcon = null;
    target.headerCaloriesIcon = null;
    target.appbarLayout = null;
    target.note = null;
    target.noteDivider = null;
    target.locationContainer = null;
    target.feelingContainer = null;
    target.feelingIcon = null;
    target.locationIcon = null;
    target.locationText = null;
    target.feelingText = null;
    target.locationMoodDivider = null;
  }
}
