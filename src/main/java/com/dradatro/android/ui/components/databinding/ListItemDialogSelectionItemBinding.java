package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/list_item_dialog_selection_item.xml. */
public final class ListItemDialogSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView listItemCheckMark;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final TextView listItemText;

  public ListItemDialogSelectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView listItemCheckMark, @NonNull ImageView listItemIcon, @NonNull TextView listItemText) {
    this.rootView = rootView;
    this.listItemCheckMark = listItemCheckMark;
    this.listItemIcon = listItemIcon;
    this.listItemText = listItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDialogSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDialogSelectionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_dialog_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDialogSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listItemCheckMark;
      AppCompatImageView listItemCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (listItemCheckMark == null) {
        break missingId;
      }

      id = R.id.listItemIcon;
      ImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.listItemText;
      TextView listItemText = ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      return new ListItemDialogSelectionItemBinding((ConstraintLayout) rootView, listItemCheckMark, listItemIcon, listItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
