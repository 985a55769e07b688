/*
 * View binding for a layout that is inflated directly into a caller's ViewGroup. inflate attaches
 * the content to parent, then bind searches parent for a required TextView and keeps parent itself
 * as the root.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ViewGarveToCardBinding implements ViewBinding {

    public final View rootView;

    public final TextView passTextView;

    public ViewGarveToCardBinding(View rootView, TextView passTextView) {
        this.rootView = rootView;
        this.passTextView = passTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static ViewGarveToCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required because the layout is always added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so parent, not the inflated view,
    // becomes the binding root.
    inflater.inflate(R.layout.view_garve_to_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGarveToCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passTextView;
      TextView passTextView = ViewBindings.findChildViewById(rootView, id);
      if (passTextView == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, so any View type works as the root.
      return new ViewGarveToCardBinding(rootView, passTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
