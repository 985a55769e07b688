package com.dradatro.android.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import com.dradatro.android.ui.emojiselector.EmojiSelector;

/** View binding of layout/view_feedback_form.xml. */
public final class ViewFeedbackFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView emojiCaption;

  @NonNull
  public final EmojiSelector emojis;

  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final RtInputField feedbackText;

  @NonNull
  public final TextView message;

  @NonNull
  public final CheckBox contactOptInCheckbox;

  @NonNull
  public final TextView noInternetInfo;

  @NonNull
  public final ConstraintLayout ctaContainer;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LottieAnimationView checkmarkAnimationView;

  private ViewFeedbackFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon, @NonNull ViewSwitcher viewSwitcher, @NonNull ScrollView scrollView, @NonNull TextView headline, @NonNull TextView subtitle, @NonNull TextView emojiCaption, @NonNull EmojiSelector emojis, @NonNull TextView bodyTitle, @NonNull RtInputField feedbackText, @NonNull TextView message, @NonNull CheckBox contactOptInCheckbox, @NonNull TextView noInternetInfo, @NonNull ConstraintLayout ctaContainer, @NonNull Button sendButton, @NonNull LottieAnimationView checkmarkAnimationView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.viewSwitcher = viewSwitcher;
    this.scrollView = scrollView;
    this.headline = headline;
    this.subtitle = subtitle;
    this.emojiCaption = emojiCaption;
    this.emojis = emojis;
    this.bodyTitle = bodyTitle;
    this.feedbackText = feedbackText;
    this.message = message;
    this.contactOptInCheckbox = contactOptInCheckbox;
    this.noInternetInfo = noInternetInfo;
    this.ctaContainer = ctaContainer;
    this.sendButton = sendButton;
    this.checkmarkAnimationView = checkmarkAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.emojiCaption;
      TextView emojiCaption = ViewBindings.findChildViewById(rootView, id);
      if (emojiCaption == null) {
        break missingId;
      }

      id = R.id.emojis;
      EmojiSelector emojis = ViewBindings.findChildViewById(rootView, id);
      if (emojis == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      TextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      RtInputField feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.contactOptInCheckbox;
      CheckBox contactOptInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (contactOptInCheckbox == null) {
        break missingId;
      }

      id = R.id.noInternetInfo;
      TextView noInternetInfo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetInfo == null) {
        break missingId;
      }

      id = R.id.ctaContainer;
      ConstraintLayout ctaContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctaContainer == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.checkmarkAnimationView;
      LottieAnimationView checkmarkAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkAnimationView == null) {
        break missingId;
      }

      return new ViewFeedbackFormBinding((LinearLayout) rootView, closeIcon, viewSwitcher, scrollView, headline, subtitle, emojiCaption, emojis, bodyTitle, feedbackText, message, contactOptInCheckbox, noInternetInfo, ctaContainer, sendButton, checkmarkAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
