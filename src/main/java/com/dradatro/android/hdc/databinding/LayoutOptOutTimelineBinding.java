package com.dradatro.android.hdc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the opt-out timeline layout: a ConstraintLayout root holding one TextView.
 */
public final class LayoutOptOutTimelineBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final TextView optOutText;

   public LayoutOptOutTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView optOutText) {
      this.rootView = rootView;
      this.optOutText = optOutText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }
}
