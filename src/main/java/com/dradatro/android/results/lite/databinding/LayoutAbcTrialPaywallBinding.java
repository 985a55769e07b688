/*
 * Inflates the trial paywall layout and checks that six child views exist under its root. Any
 * missing view stops construction with an exception naming that view. The resulting binding
 * exposes the ConstraintLayout root, the action button and the two text views as fields.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class LayoutAbcTrialPaywallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RtButton actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Every argument is annotated non-null. Only rootView, actionButton, subtitleText and titleText
   * are kept as fields.
   */
  public LayoutAbcTrialPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtButton actionButton, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull TextView trialStateText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static LayoutAbcTrialPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes root the layout's own view rather than the parent, so the
    // cast below applies to the right view. Attaching is then done by hand. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_abc_trial_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaving the block means a required view is missing; id then holds its resource id.
    int id;
    // Views are checked in this order, and the first missing one is reported. If both subtitleText
    // and titleText are absent, the message names subtitleText.
    missingId: {
      id = R.id.actionButton;
      RtButton actionButton = root.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = root.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = root.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = root.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = root.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.trialStateText;
      TextView trialStateText = root.findViewById(id);
      if (trialStateText == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a ConstraintLayout.
      return new LayoutAbcTrialPaywallBinding((ConstraintLayout) root, actionButton,
          subtitleText, titleText, guidelineBottom, guidelineTop, trialStateText);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the view rather
    // than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the inflated ConstraintLayout even when it was attached to a parent.
    return rootView;
  }
}
