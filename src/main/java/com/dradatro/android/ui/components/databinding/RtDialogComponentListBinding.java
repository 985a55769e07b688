package com.dradatro.android.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/rt_dialog_component_list.xml. */
public final class RtDialogComponentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dialogDividerBottom;

  @NonNull
  public final View dialogDividerTop;

  @NonNull
  public final RecyclerView dialogList;

  public RtDialogComponentListBinding(@NonNull LinearLayout rootView, @NonNull View dialogDividerBottom, @NonNull View dialogDividerTop, @NonNull RecyclerView dialogList) {
    this.rootView = rootView;
    this.dialogDividerBottom = dialogDividerBottom;
    this.dialogDividerTop = dialogDividerTop;
    this.dialogList = dialogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtDialogComponentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtDialogComponentListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rt_dialog_component_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtDialogComponentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogDividerBottom;
      View dialogDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerBottom == null) {
        break missingId;
      }

      id = R.id.dialogDividerTop;
      View dialogDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerTop == null) {
        break missingId;
      }

      id = R.id.dialogList;
      RecyclerView dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      return new RtDialogComponentListBinding((LinearLayout) rootView, dialogDividerBottom, dialogDividerTop, dialogList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
