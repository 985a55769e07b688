package com.dradatro.android.results.lite.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.chip.RtChip;

/**
 * View binding of layout/view_statistics_chips.xml (a merge layout: its root is the view it is
 * inflated into). StatisticsChipsView looks the chips up itself and builds the binding through
 * this constructor.
 */
public final class ViewStatisticsChipsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RtChip statisticChipAllTime;

  public final RtChip statisticChipMonth;

  public final RtChip statisticChipWeek;

  public final RtChip statisticChipYear;

  public ViewStatisticsChipsBinding(LinearLayout rootView, RtChip statisticChipAllTime,
      RtChip statisticChipMonth, RtChip statisticChipWeek, RtChip statisticChipYear) {
    this.rootView = rootView;
    this.statisticChipAllTime = statisticChipAllTime;
    this.statisticChipMonth = statisticChipMonth;
    this.statisticChipWeek = statisticChipWeek;
    this.statisticChipYear = statisticChipYear;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
