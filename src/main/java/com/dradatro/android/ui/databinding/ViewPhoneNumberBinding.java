/*
 * View binding for the phone number layout: a LinearLayout root with a country code label, a text
 * input layout and its edit field. bind() looks the three up in turn and builds the binding only
 * when all are found; both inflate overloads end in it.
 */
package com.dradatro.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout/view_phone_number.xml. */
public final class ViewPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final RtTextInputLayout phoneNumberLayout;

  /**
   * Stores the views as given; bind() is the path that checks them.
   */
  public ViewPhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView countryCodeText, @NonNull TextInputEditText phoneNumber, @NonNull RtTextInputLayout phoneNumberLayout) {
    this.rootView = rootView;
    this.countryCodeText = countryCodeText;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches by addView; attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryCodeText;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      RtTextInputLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails for any other root type.
      return new ViewPhoneNumberBinding((LinearLayout) rootView, countryCodeText, phoneNumber, phoneNumberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
