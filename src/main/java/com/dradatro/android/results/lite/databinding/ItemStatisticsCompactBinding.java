package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.chip.RtChip;
import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding of layout/item_statistics_compact.xml, as the view-binding generator writes it.
 */
public final class ItemStatisticsCompactBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView chartTitle;

  public final Group comparisonGroup;

  public final RtChip lineChartChip;

  public final RtChip lineChartCumulativeChip;

  public final View separator;

  public final TextView statisticsCaption;

  public final LineChart statisticsChart;

  public final ViewStatisticsDataBinding comparisonDataLayout;

  public final ViewStatisticsChartLegendBinding comparisonLegend;

  public final ViewStatisticsDataBinding primaryDataLayout;

  public final ViewStatisticsChartLegendBinding primaryLegend;

  private ItemStatisticsCompactBinding(ConstraintLayout rootView, TextView chartTitle, Group comparisonGroup, RtChip lineChartChip, RtChip lineChartCumulativeChip, View separator, TextView statisticsCaption, LineChart statisticsChart, ViewStatisticsDataBinding comparisonDataLayout, ViewStatisticsChartLegendBinding comparisonLegend, ViewStatisticsDataBinding primaryDataLayout, ViewStatisticsChartLegendBinding primaryLegend) {
    this.rootView = rootView;
    this.chartTitle = chartTitle;
    this.comparisonGroup = comparisonGroup;
    this.lineChartChip = lineChartChip;
    this.lineChartCumulativeChip = lineChartCumulativeChip;
    this.separator = separator;
    this.statisticsCaption = statisticsCaption;
    this.statisticsChart = statisticsChart;
    this.comparisonDataLayout = comparisonDataLayout;
    this.comparisonLegend = comparisonLegend;
    this.primaryDataLayout = primaryDataLayout;
    this.primaryLegend = primaryLegend;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStatisticsCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStatisticsCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStatisticsCompactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.comparisonGroup;
      Group comparisonGroup = ViewBindings.findChildViewById(rootView, id);
      if (comparisonGroup == null) {
        break missingId;
      }

      id = R.id.lineChartChip;
      RtChip lineChartChip = ViewBindings.findChildViewById(rootView, id);
      if (lineChartChip == null) {
        break missingId;
      }

      id = R.id.lineChartCumulativeChip;
      RtChip lineChartCumulativeChip = ViewBindings.findChildViewById(rootView, id);
      if (lineChartCumulativeChip == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.statisticsCaption;
      TextView statisticsCaption = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCaption == null) {
        break missingId;
      }

      id = R.id.statisticsChart;
      LineChart statisticsChart = ViewBindings.findChildViewById(rootView, id);
      if (statisticsChart == null) {
        break missingId;
      }

      id = R.id.comparisonDataLayout;
      View comparisonDataLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (comparisonDataLayoutView == null) {
        break missingId;
      }
      ViewStatisticsDataBinding comparisonDataLayout = ViewStatisticsDataBinding.bind(comparisonDataLayoutView);

      id = R.id.comparisonLegend;
      View comparisonLegendView = ViewBindings.findChildViewById(rootView, id);
      if (comparisonLegendView == null) {
        break missingId;
      }
      ViewStatisticsChartLegendBinding comparisonLegend = ViewStatisticsChartLegendBinding.bind(comparisonLegendView);

      id = R.id.primaryDataLayout;
      View primaryDataLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (primaryDataLayoutView == null) {
        break missingId;
      }
      ViewStatisticsDataBinding primaryDataLayout = ViewStatisticsDataBinding.bind(primaryDataLayoutView);

      id = R.id.primaryLegend;
      View primaryLegendView = ViewBindings.findChildViewById(rootView, id);
      if (primaryLegendView == null) {
        break missingId;
      }
      ViewStatisticsChartLegendBinding primaryLegend = ViewStatisticsChartLegendBinding.bind(primaryLegendView);

      return new ItemStatisticsCompactBinding((ConstraintLayout) rootView, chartTitle, comparisonGroup, lineChartChip, lineChartCumulativeChip, separator, statisticsCaption, statisticsChart, comparisonDataLayout, comparisonLegend, primaryDataLayout, primaryLegend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
