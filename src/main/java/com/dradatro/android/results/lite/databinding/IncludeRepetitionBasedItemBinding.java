/*
 * Binds an included item with a RelativeLayout root and a single timer TextView. bind finds the
 * timer among the root's descendants and throws with its resource name if it is absent; otherwise
 * it casts the root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class IncludeRepetitionBasedItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView timerText;

  public IncludeRepetitionBasedItemBinding(RelativeLayout rootView,
      TextView timerText) {
    this.rootView = rootView;
    this.timerText = timerText;
  }

  public static IncludeRepetitionBasedItemBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the missing view.
    missingId: {
      id = R.id.fragmentRepetitionBasedItemTimer;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after the timer is found, so a root of the wrong
      // type fails here with ClassCastException.
      return new IncludeRepetitionBasedItemBinding((RelativeLayout) rootView, timerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
