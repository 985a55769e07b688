package com.dradatro.android.partneraccounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/list_item_partner_accounts_overview.xml. */
public final class ListItemPartnerAccountsOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView partnerIcon;

  @NonNull
  public final TextView partnerName;

  @NonNull
  public final TextView partnerTags;

  private ListItemPartnerAccountsOverviewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView partnerIcon, @NonNull TextView partnerName, @NonNull TextView partnerTags) {
    this.rootView = rootView;
    this.partnerIcon = partnerIcon;
    this.partnerName = partnerName;
    this.partnerTags = partnerTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPartnerAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPartnerAccountsOverviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_partner_accounts_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPartnerAccountsOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.partnerIcon;
      AppCompatImageView partnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (partnerIcon == null) {
        break missingId;
      }

      id = R.id.partnerName;
      TextView partnerName = ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }

      id = R.id.partnerTags;
      TextView partnerTags = ViewBindings.findChildViewById(rootView, id);
      if (partnerTags == null) {
        break missingId;
      }

      return new ListItemPartnerAccountsOverviewBinding((LinearLayout) rootView, partnerIcon, partnerName, partnerTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
