package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_sliding_cards.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewSlidingCardsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView slidingCardsList;

  @NonNull
  public final TextView slidingCardsTitle;

  public ViewSlidingCardsBinding(@NonNull View rootView, @NonNull RecyclerView slidingCardsList, @NonNull TextView slidingCardsTitle) {
    this.rootView = rootView;
    this.slidingCardsList = slidingCardsList;
    this.slidingCardsTitle = slidingCardsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlidingCardsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_sliding_cards, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSlidingCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slidingCardsList;
      RecyclerView slidingCardsList = ViewBindings.findChildViewById(rootView, id);
      if (slidingCardsList == null) {
        break missingId;
      }

      id = R.id.slidingCardsTitle;
      TextView slidingCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (slidingCardsTitle == null) {
        break missingId;
      }

      return new ViewSlidingCardsBinding(rootView, slidingCardsList, slidingCardsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
