/*
 * Binds the account-deletion animation layout, whose one named child is the ImageView avatarImage.
 * inflate builds the tree and calls bind. If avatarImage cannot be found, bind throws a
 * NullPointerException naming the resource instead of returning a binding with a null field.
 */
package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_account_delete_animation.xml (written as the view binding generator writes it).
 */
public final class FragmentAccountDeleteAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  private FragmentAccountDeleteAnimationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeleteAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeleteAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a non-null parent only supplies LayoutParams, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_account_delete_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeleteAnimationBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: success returns from inside it, and break jumps past it to the throw with
    // id still holding the id that was not found.
    missingId: {
      id = R.id.avatarImage;
      // findChildViewById looks under the root's children, not at the root itself, and the generic
      // result is cast to ImageView on assignment.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      return new FragmentAccountDeleteAnimationBinding((ConstraintLayout) rootView, avatarImage);
    }
    // getResourceName yields the "package:type/entry" form, so the message ends with something
    // like ":id/avatarImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
