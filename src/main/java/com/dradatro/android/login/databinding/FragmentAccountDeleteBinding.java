/*
 * Binds the account-deletion layout, which has one named child, the RtButton ctaDelete. inflate
 * creates the tree detached, attaches it if asked, then calls bind. bind casts the root to
 * ConstraintLayout and fails with a NullPointerException naming the id when ctaDelete is absent.
 */
package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_account_delete.xml (written as the view binding generator writes it).
 */
public final class FragmentAccountDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtButton ctaDelete;

  private FragmentAccountDeleteBinding(@NonNull ConstraintLayout rootView, @NonNull RtButton ctaDelete) {
    this.rootView = rootView;
    this.ctaDelete = ctaDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides LayoutParams here; attaching happens below, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.ctaDelete;
      RtButton ctaDelete = ViewBindings.findChildViewById(rootView, id);
      if (ctaDelete == null) {
        break missingId;
      }

      // The root cast runs only after the child lookup succeeds, and throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentAccountDeleteBinding((ConstraintLayout) rootView, ctaDelete);
    }
    // The id is turned back into its resource name so the error shows which view is missing, not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
