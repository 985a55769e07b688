/*
 * Binds a confirm-email layout whose root is a ScrollView holding one required button, ctaDone.
 * inflate builds the view tree and hands it to bind. bind looks the button up by id and throws if
 * it is absent, so a binding exists only when the button was found.
 */
package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_confirm_email.xml (written as the view binding generator writes it).
 */
public final class FragmentConfirmEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RtButton ctaDone;

  private FragmentConfirmEmailBinding(@NonNull ScrollView rootView, @NonNull RtButton ctaDone) {
    this.rootView = rootView;
    this.ctaDone = ctaDone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand when asked. A non-null parent is
    // required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmEmailBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block to the error path below, while a found view
    // returns early.
    missingId: {
      id = R.id.ctaDone;
      RtButton ctaDone = ViewBindings.findChildViewById(rootView, id);
      if (ctaDone == null) {
        break missingId;
      }

      // The cast expects the root passed in to be a ScrollView; any other root type throws
      // ClassCastException.
      return new FragmentConfirmEmailBinding((ScrollView) rootView, ctaDone);
    }
    // The id's resource name goes into the message so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
