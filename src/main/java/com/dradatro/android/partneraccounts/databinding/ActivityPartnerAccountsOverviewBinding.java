package com.dradatro.android.partneraccounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.partneraccounts.presentation.features.overview.view.PartnerAccountsOverviewTagsFilterView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

/** View binding of layout/activity_partner_accounts_overview.xml. */
public final class ActivityPartnerAccountsOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtEmptyStateView emptyStateView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView partnerAccountsRecyclerView;

  @NonNull
  public final PartnerAccountsOverviewTagsFilterView partnerAccountsTagsFilterView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPartnerAccountsOverviewBinding(@NonNull LinearLayout rootView, @NonNull RtEmptyStateView emptyStateView, @NonNull ProgressBar loadingIndicator, @NonNull RecyclerView partnerAccountsRecyclerView, @NonNull PartnerAccountsOverviewTagsFilterView partnerAccountsTagsFilterView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.loadingIndicator = loadingIndicator;
    this.partnerAccountsRecyclerView = partnerAccountsRecyclerView;
    this.partnerAccountsTagsFilterView = partnerAccountsTagsFilterView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_partner_accounts_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerAccountsOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyStateView;
      RtEmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.partnerAccountsRecyclerView;
      RecyclerView partnerAccountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partnerAccountsRecyclerView == null) {
        break missingId;
      }

      id = R.id.partnerAccountsTagsFilterView;
      PartnerAccountsOverviewTagsFilterView partnerAccountsTagsFilterView = ViewBindings.findChildViewById(rootView, id);
      if (partnerAccountsTagsFilterView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPartnerAccountsOverviewBinding((LinearLayout) rootView, emptyStateView, loadingIndicator, partnerAccountsRecyclerView, partnerAccountsTagsFilterView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
