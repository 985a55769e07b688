/*
 * View binding for a dialog layout with a ConstraintLayout root and one required RtButton child.
 * inflate inflates detached and adds the root to parent only when asked. bind then looks up the
 * button by id and throws a NullPointerException naming the id if the button is absent.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class DialogPremiumRedemptionBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RtButton dialogButtonCta;

    public DialogPremiumRedemptionBinding(ConstraintLayout rootView, RtButton dialogButtonCta) {
        this.rootLayout = rootView;
        this.dialogButtonCta = dialogButtonCta;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static DialogPremiumRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumRedemptionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a found button returns from inside it, and a missing one breaks out to the
    // error path with id still holding the id that was looked up.
    missingId: {
      id = R.id.dialogButtonCta;
      RtButton dialogButtonCta = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCta == null) {
        break missingId;
      }

      return new DialogPremiumRedemptionBinding((ConstraintLayout) rootView, dialogButtonCta);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
