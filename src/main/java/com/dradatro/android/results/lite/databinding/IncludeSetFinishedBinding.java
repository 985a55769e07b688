package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/include_set_finished.xml, written as the view-binding generator writes it.
 */
public final class IncludeSetFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setFinishedText;

  @NonNull
  public final View setFinishedTile;

  private IncludeSetFinishedBinding(@NonNull LinearLayout rootView, @NonNull TextView setFinishedText, @NonNull View setFinishedTile) {
    this.rootView = rootView;
    this.setFinishedText = setFinishedText;
    this.setFinishedTile = setFinishedTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSetFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSetFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_set_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSetFinishedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.setFinishedText;
      TextView setFinishedText = rootView.findViewById(id);
      if (setFinishedText == null) {
        break missingId;
      }

      id = R.id.setFinishedTile;
      View setFinishedTile = rootView.findViewById(id);
      if (setFinishedTile == null) {
        break missingId;
      }

      return new IncludeSetFinishedBinding((LinearLayout) rootView, setFinishedText, setFinishedTile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
