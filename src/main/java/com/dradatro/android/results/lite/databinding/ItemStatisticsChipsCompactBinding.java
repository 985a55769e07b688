package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

/**
 * View binding of layout/item_statistics_chips_compact.xml, as the view-binding generator writes it.
 */
public final class ItemStatisticsChipsCompactBinding implements ViewBinding {
  private final RtCompactView rootView;

  public final RtCompactView compactView;

  public final StatisticsChipsView statisticsChipsView;

  private ItemStatisticsChipsCompactBinding(RtCompactView rootView, RtCompactView compactView, StatisticsChipsView statisticsChipsView) {
    this.rootView = rootView;
    this.compactView = compactView;
    this.statisticsChipsView = statisticsChipsView;
  }

  @Override
  public RtCompactView getRoot() {
    return rootView;
  }

  public static ItemStatisticsChipsCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStatisticsChipsCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_statistics_chips_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStatisticsChipsCompactBinding bind(View rootView) {
    int id;
    missingId: {
      RtCompactView compactView = (RtCompactView) rootView;

      id = R.id.statisticsChipsView;
      StatisticsChipsView statisticsChipsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsChipsView == null) {
        break missingId;
      }

      return new ItemStatisticsChipsCompactBinding((RtCompactView) rootView, compactView, statisticsChipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
