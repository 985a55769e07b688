package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_selection_box.xml (a merge layout: its views are children of the view it is inflated into). */
public final class ViewSelectionBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView multiSelectIcon;

  @NonNull
  public final ImageView selectionBoxIcon;

  @NonNull
  public final TextView selectionBoxSubtitle;

  @NonNull
  public final TextView selectionBoxTitle;

  public ViewSelectionBoxBinding(@NonNull View rootView, @NonNull ImageView multiSelectIcon, @NonNull ImageView selectionBoxIcon, @NonNull TextView selectionBoxSubtitle, @NonNull TextView selectionBoxTitle) {
    this.rootView = rootView;
    this.multiSelectIcon = multiSelectIcon;
    this.selectionBoxIcon = selectionBoxIcon;
    this.selectionBoxSubtitle = selectionBoxSubtitle;
    this.selectionBoxTitle = selectionBoxTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectionBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_selection_box, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectionBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.multiSelectIcon;
      ImageView multiSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectIcon == null) {
        break missingId;
      }

      id = R.id.selectionBoxIcon;
      ImageView selectionBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionBoxIcon == null) {
        break missingId;
      }

      id = R.id.selectionBoxSubtitle;
      TextView selectionBoxSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionBoxSubtitle == null) {
        break missingId;
      }

      id = R.id.selectionBoxTitle;
      TextView selectionBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionBoxTitle == null) {
        break missingId;
      }

      return new ViewSelectionBoxBinding(rootView, multiSelectIcon, selectionBoxIcon, selectionBoxSubtitle, selectionBoxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
