/*
 * View binding for the opt-out timeline layout: it holds its LinearLayout root and a single
 * deletion date label. The inflate overloads inflate the layout without attaching it, optionally
 * add it to a parent, and then call bind. bind looks up the label by id. If the label is missing,
 * it throws a NullPointerException naming that id.
 */
package com.dradatro.android.hdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/layout_opt_out_timeline.xml. */
public final class LayoutOptOutTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelDeletionDate;

  /**
   * Private, so bind is the only way to get an instance, and only once the label has been found.
   */
  private LayoutOptOutTimelineBinding(@NonNull LinearLayout rootView, @NonNull TextView labelDeletionDate) {
    this.rootView = rootView;
    this.labelDeletionDate = labelDeletionDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptOutTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptOutTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind receives the layout root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_opt_out_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptOutTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so the exception below can name it if the lookup fails.
      id = R.id.labelDeletionDate;
      TextView labelDeletionDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDeletionDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new LayoutOptOutTimelineBinding((LinearLayout) rootView, labelDeletionDate);
    }
    // Reached only when the label was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
