package com.dradatro.android.partneraccounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_partner_accounts_overview_tag_filter.xml (a merge layout). */
public final class ViewPartnerAccountsOverviewTagFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout tagFilterChips;

  @NonNull
  public final HorizontalScrollView tagFilterList;

  private ViewPartnerAccountsOverviewTagFilterBinding(@NonNull View rootView, @NonNull LinearLayout tagFilterChips, @NonNull HorizontalScrollView tagFilterList) {
    this.rootView = rootView;
    this.tagFilterChips = tagFilterChips;
    this.tagFilterList = tagFilterList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartnerAccountsOverviewTagFilterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_partner_accounts_overview_tag_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPartnerAccountsOverviewTagFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagFilterChips;
      LinearLayout tagFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (tagFilterChips == null) {
        break missingId;
      }

      id = R.id.tagFilterList;
      HorizontalScrollView tagFilterList = ViewBindings.findChildViewById(rootView, id);
      if (tagFilterList == null) {
        break missingId;
      }

      return new ViewPartnerAccountsOverviewTagFilterBinding(rootView, tagFilterChips, tagFilterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
