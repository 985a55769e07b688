package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/merge_list_item_history_header.xml, as the view-binding generator writes it.
 */
public final class MergeListItemHistoryHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView listItemHistoryHeaderActivityCount;

  public final TextView listItemHistoryHeaderCaloriesSum;

  public final TextView listItemHistoryHeaderMonth;

  public final ListItemHistoryContentBinding headerExercise;

  private MergeListItemHistoryHeaderBinding(LinearLayout rootView, TextView listItemHistoryHeaderActivityCount, TextView listItemHistoryHeaderCaloriesSum, TextView listItemHistoryHeaderMonth, ListItemHistoryContentBinding headerExercise) {
    this.rootView = rootView;
    this.listItemHistoryHeaderActivityCount = listItemHistoryHeaderActivityCount;
    this.listItemHistoryHeaderCaloriesSum = listItemHistoryHeaderCaloriesSum;
    this.listItemHistoryHeaderMonth = listItemHistoryHeaderMonth;
    this.headerExercise = headerExercise;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MergeListItemHistoryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MergeListItemHistoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_list_item_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MergeListItemHistoryHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.listItemHistoryHeaderActivityCount;
      TextView listItemHistoryHeaderActivityCount = ViewBindings.findChildViewById(rootView, id);
      if (listItemHistoryHeaderActivityCount == null) {
        break missingId;
      }

      id = R.id.listItemHistoryHeaderCaloriesSum;
      TextView listItemHistoryHeaderCaloriesSum = ViewBindings.findChildViewById(rootView, id);
      if (listItemHistoryHeaderCaloriesSum == null) {
        break missingId;
      }

      id = R.id.listItemHistoryHeaderMonth;
      TextView listItemHistoryHeaderMonth = ViewBindings.findChildViewById(rootView, id);
      if (listItemHistoryHeaderMonth == null) {
        break missingId;
      }

      id = R.id.headerExercise;
      View headerExerciseView = ViewBindings.findChildViewById(rootView, id);
      if (headerExerciseView == null) {
        break missingId;
      }
      ListItemHistoryContentBinding headerExercise = ListItemHistoryContentBinding.bind(headerExerciseView);

      return new MergeListItemHistoryHeaderBinding((LinearLayout) rootView, listItemHistoryHeaderActivityCount, listItemHistoryHeaderCaloriesSum, listItemHistoryHeaderMonth, headerExercise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
