/*
 * Wraps the inflated activity_partner_account_details layout, whose root is a LinearLayout, and
 * exposes its sixteen child views as final fields so callers reach them without repeated lookups.
 * inflate builds the view tree from the layout resource and hands its root to bind. bind resolves
 * every child by ID in a fixed order and only then calls the private constructor, so a binding
 * exists only when all sixteen were found. A missing child makes bind throw a NullPointerException
 * naming that resource instead of returning a partly filled binding.
 */
package com.dradatro.android.partneraccounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/** View binding of layout/activity_partner_account_details.xml. */
public final class ActivityPartnerAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton connectButton;

  @NonNull
  public final TextView connectDescription;

  @NonNull
  public final LinearLayout connectedLayoutGroup;

  @NonNull
  public final TextView connectionHeader;

  @NonNull
  public final LinearLayout connectionLayoutGroup;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView disabledPartnerTextError;

  @NonNull
  public final TextView importActivitiesDescription;

  @NonNull
  public final LinearLayout importActivitiesLayoutGroup;

  @NonNull
  public final TextView learnMoreBtn;

  @NonNull
  public final AppCompatImageView partnerDetailsBanner;

  @NonNull
  public final TextView partnerHeader;

  @NonNull
  public final AppCompatImageView partnerIcon;

  @NonNull
  public final TextView syncDataDescription;

  @NonNull
  public final LinearLayout syncDataLayoutGroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private ActivityPartnerAccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull RtButton connectButton, @NonNull TextView connectDescription, @NonNull LinearLayout connectedLayoutGroup, @NonNull TextView connectionHeader, @NonNull LinearLayout connectionLayoutGroup, @NonNull TextView description, @NonNull TextView disabledPartnerTextError, @NonNull TextView importActivitiesDescription, @NonNull LinearLayout importActivitiesLayoutGroup, @NonNull TextView learnMoreBtn, @NonNull AppCompatImageView partnerDetailsBanner, @NonNull TextView partnerHeader, @NonNull AppCompatImageView partnerIcon, @NonNull TextView syncDataDescription, @NonNull LinearLayout syncDataLayoutGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.connectDescription = connectDescription;
    this.connectedLayoutGroup = connectedLayoutGroup;
    this.connectionHeader = connectionHeader;
    this.connectionLayoutGroup = connectionLayoutGroup;
    this.description = description;
    this.disabledPartnerTextError = disabledPartnerTextError;
    this.importActivitiesDescription = importActivitiesDescription;
    this.importActivitiesLayoutGroup = importActivitiesLayoutGroup;
    this.learnMoreBtn = learnMoreBtn;
    this.partnerDetailsBanner = partnerDetailsBanner;
    this.partnerHeader = partnerHeader;
    this.partnerIcon = partnerIcon;
    this.syncDataDescription = syncDataDescription;
    this.syncDataLayoutGroup = syncDataLayoutGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and its layout params are not
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build the root's layout params;
    // attaching is done by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_partner_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerAccountDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, id still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup breaks out of this block on null, so reaching the return at its end means all
    // sixteen views were found. Example: if learnMoreBtn is absent, the first nine lookups
    // succeed, the tenth breaks with id equal to R.id.learnMoreBtn, the remaining six are never
    // tried, and the exception names that resource.
    missingId: {
      id = R.id.connectButton;
      // findChildViewById searches the views below rootView for the ID; the result is assigned to
      // the declared type, so a view of another class under this ID fails with ClassCastException
      // instead of returning null.
      RtButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.connectDescription;
      TextView connectDescription = ViewBindings.findChildViewById(rootView, id);
      if (connectDescription == null) {
        break missingId;
      }

      id = R.id.connectedLayoutGroup;
      LinearLayout connectedLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectedLayoutGroup == null) {
        break missingId;
      }

      id = R.id.connectionHeader;
      TextView connectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectionHeader == null) {
        break missingId;
      }

      id = R.id.connectionLayoutGroup;
      LinearLayout connectionLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectionLayoutGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.disabledPartnerTextError;
      TextView disabledPartnerTextError = ViewBindings.findChildViewById(rootView, id);
      if (disabledPartnerTextError == null) {
        break missingId;
      }

      id = R.id.importActivitiesDescription;
      TextView importActivitiesDescription = ViewBindings.findChildViewById(rootView, id);
      if (importActivitiesDescription == null) {
        break missingId;
      }

      id = R.id.importActivitiesLayoutGroup;
      LinearLayout importActivitiesLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (importActivitiesLayoutGroup == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.partnerDetailsBanner;
      AppCompatImageView partnerDetailsBanner = ViewBindings.findChildViewById(rootView, id);
      if (partnerDetailsBanner == null) {
        break missingId;
      }

      id = R.id.partnerHeader;
      TextView partnerHeader = ViewBindings.findChildViewById(rootView, id);
      if (partnerHeader == null) {
        break missingId;
      }

      id = R.id.partnerIcon;
      AppCompatImageView partnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (partnerIcon == null) {
        break missingId;
      }

      id = R.id.syncDataDescription;
      TextView syncDataDescription = ViewBindings.findChildViewById(rootView, id);
      if (syncDataDescription == null) {
        break missingId;
      }

      id = R.id.syncDataLayoutGroup;
      LinearLayout syncDataLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (syncDataLayoutGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPartnerAccountDetailsBinding((LinearLayout) rootView, connectButton, connectDescription, connectedLayoutGroup, connectionHeader, connectionLayoutGroup, description, disabledPartnerTextError, importActivitiesDescription, importActivitiesLayoutGroup, learnMoreBtn, partnerDetailsBanner, partnerHeader, partnerIcon, syncDataDescription, syncDataLayoutGroup, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
