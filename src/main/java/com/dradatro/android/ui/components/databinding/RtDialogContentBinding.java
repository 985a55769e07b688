/*
 * View binding for the dialog content layout, whose root is an RtDialogLayout, exposing the header
 * and button views as fields. bind looks up six child views in a fixed order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.dialog.RtDialogLayout;

public final class RtDialogContentBinding implements ViewBinding {
  public final RtDialogLayout rootView;

  /**
   * Filled from dialogButtonBar, and several field names drop the dialog prefix of their IDs, so
   * match fields to IDs through bind.
   */
  public final LinearLayout buttonBar;

  public final RtButton buttonDestructive;

  public final RtButton dialogButtonNegative;

  public final RtButton buttonPositive;

  public final LinearLayout dialogHeader;

  public final TextView title;

  public RtDialogContentBinding(RtDialogLayout rootView,
      LinearLayout buttonBar, RtButton buttonDestructive,
      RtButton dialogButtonNegative, RtButton buttonPositive,
      LinearLayout dialogHeader, TextView title) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.buttonDestructive = buttonDestructive;
    this.dialogButtonNegative = dialogButtonNegative;
    this.buttonPositive = buttonPositive;
    this.dialogHeader = dialogHeader;
    this.title = title;
  }

  @Override
  public final RtDialogLayout getRoot() {
    return rootView;
  }

  public static RtDialogContentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the missing view.
    // For example, if the negative button is absent, the error names dialogButtonNegative and the
    // header and title are never searched.
    missingId: {
      id = R.id.dialogButtonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, R.id.dialogButtonBar);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.dialogButtonDestructive;
      RtButton buttonDestructive = ViewBindings.findChildViewById(rootView, R.id.dialogButtonDestructive);
      if (buttonDestructive == null) {
        break missingId;
      }

      id = R.id.dialogButtonNegative;
      RtButton dialogButtonNegative = ViewBindings.findChildViewById(rootView, R.id.dialogButtonNegative);
      if (dialogButtonNegative == null) {
        break missingId;
      }

      id = R.id.dialogButtonPositive;
      RtButton buttonPositive = ViewBindings.findChildViewById(rootView, R.id.dialogButtonPositive);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, R.id.dialogHeader);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.dialogTitle);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be an RtDialogLayout, and any other root type throws
      // ClassCastException here.
      return new RtDialogContentBinding((RtDialogLayout) rootView, buttonBar, buttonDestructive,
          dialogButtonNegative, buttonPositive, dialogHeader, title);
    }
    // getResourceName gives the package:type/name form, so the message ends in id/ followed by the
    // missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
