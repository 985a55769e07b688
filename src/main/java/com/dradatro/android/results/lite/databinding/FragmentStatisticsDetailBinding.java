package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsView;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_statistics_detail.xml, as the view-binding generator writes it.
 */
public final class FragmentStatisticsDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final StatisticsChipsView statisticsChipsView;

  public final RecyclerView statisticsDetailsList;

  private FragmentStatisticsDetailBinding(LinearLayout rootView, StatisticsChipsView statisticsChipsView, RecyclerView statisticsDetailsList) {
    this.rootView = rootView;
    this.statisticsChipsView = statisticsChipsView;
    this.statisticsDetailsList = statisticsDetailsList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStatisticsDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStatisticsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStatisticsDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.statisticsChipsView;
      StatisticsChipsView statisticsChipsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsChipsView == null) {
        break missingId;
      }

      id = R.id.statisticsDetailsList;
      RecyclerView statisticsDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (statisticsDetailsList == null) {
        break missingId;
      }

      return new FragmentStatisticsDetailBinding((LinearLayout) rootView, statisticsChipsView, statisticsDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
