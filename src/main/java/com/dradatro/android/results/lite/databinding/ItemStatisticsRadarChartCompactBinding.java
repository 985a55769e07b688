package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;
import com.github.mikephil.charting.charts.RadarChart;

/**
 * View binding of layout/item_statistics_radar_chart_compact.xml, as the view-binding generator writes it.
 * The constructor is public: StatisticsRadarChartCompactItem binds the layout by hand and calls it.
 */
public final class ItemStatisticsRadarChartCompactBinding implements ViewBinding {
  private final RtCompactView rootView;

  public final ViewStatisticsChartLegendBinding comparisonLegend;

  public final RtEmptyStateView emptyState;

  public final TextView hint;

  public final TextView hintTitle;

  public final ViewStatisticsChartLegendBinding primaryLegend;

  public final RadarChart radarChart;

  public ItemStatisticsRadarChartCompactBinding(RtCompactView rootView,
      ViewStatisticsChartLegendBinding comparisonLegend, RtEmptyStateView emptyState, TextView hint,
      TextView hintTitle, ViewStatisticsChartLegendBinding primaryLegend, RadarChart radarChart) {
    this.rootView = rootView;
    this.comparisonLegend = comparisonLegend;
    this.emptyState = emptyState;
    this.hint = hint;
    this.hintTitle = hintTitle;
    this.primaryLegend = primaryLegend;
    this.radarChart = radarChart;
  }

  @Override
  public RtCompactView getRoot() {
    return rootView;
  }

  public static ItemStatisticsRadarChartCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStatisticsRadarChartCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics_radar_chart_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStatisticsRadarChartCompactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.comparisonLegend;
      View comparisonLegend = ViewBindings.findChildViewById(rootView, id);
      if (comparisonLegend == null) {
        break missingId;
      }
      ViewStatisticsChartLegendBinding binding_comparisonLegend = ViewStatisticsChartLegendBinding.bind(comparisonLegend);

      id = R.id.emptyState;
      RtEmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      id = R.id.primaryLegend;
      View primaryLegend = ViewBindings.findChildViewById(rootView, id);
      if (primaryLegend == null) {
        break missingId;
      }
      ViewStatisticsChartLegendBinding binding_primaryLegend = ViewStatisticsChartLegendBinding.bind(primaryLegend);

      id = R.id.radarChart;
      RadarChart radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      return new ItemStatisticsRadarChartCompactBinding((RtCompactView) rootView, binding_comparisonLegend,
          emptyState, hint, hintTitle, binding_primaryLegend, radarChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
