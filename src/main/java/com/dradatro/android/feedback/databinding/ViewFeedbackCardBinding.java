package com.dradatro.android.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/view_feedback_card.xml (a merge layout: its views belong to the parent). */
public final class ViewFeedbackCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView feedbackCardClose;

  @NonNull
  public final TextView feedbackCardTitle;

  @NonNull
  public final TextView feedbackCardDescription;

  @NonNull
  public final Button feedbackCardCta;

  private ViewFeedbackCardBinding(@NonNull View rootView, @NonNull ImageView feedbackCardClose,
      @NonNull TextView feedbackCardTitle, @NonNull TextView feedbackCardDescription, @NonNull Button feedbackCardCta) {
    this.rootView = rootView;
    this.feedbackCardClose = feedbackCardClose;
    this.feedbackCardTitle = feedbackCardTitle;
    this.feedbackCardDescription = feedbackCardDescription;
    this.feedbackCardCta = feedbackCardCta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_feedback_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFeedbackCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedbackCardClose;
      ImageView feedbackCardClose = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCardClose == null) {
        break missingId;
      }

      id = R.id.feedbackCardTitle;
      TextView feedbackCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCardTitle == null) {
        break missingId;
      }

      id = R.id.feedbackCardDescription;
      TextView feedbackCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCardDescription == null) {
        break missingId;
      }

      id = R.id.feedbackCardCta;
      Button feedbackCardCta = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCardCta == null) {
        break missingId;
      }

      return new ViewFeedbackCardBinding(rootView, feedbackCardClose, feedbackCardTitle, feedbackCardDescription, feedbackCardCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
