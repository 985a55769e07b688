/*
 * Declares the data-binding base for the profile dialog layout: final references to its button,
 * image, text, progress and empty-state views, plus four bindable UI models that drive them. A
 * generated subclass passes the resolved views through the constructor and implements the four
 * setters. Each setter stores its model and schedules a rebind that pushes the model's values into
 * these views.
 */
package com.dradatro.android.userprofile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ErrorUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.FriendshipUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.ProfileDialogUiModel;
import com.dradatro.android.userprofile.profiledialog.viewmodel.UiModel;

public abstract class ActivityProfileDialogBinding extends ViewDataBinding {
  @NonNull
  public final RtButton friendshipButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RtEmptyStateView emptyStateView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Supplies name, member-since text and country for the header views.
   */
  @Bindable
  public ProfileDialogUiModel mProfileDialogUiModel;

  /**
   * Drives the friendship button and its hint text.
   */
  @Bindable
  public FriendshipUiModel mFriendshipUiModel;

  /**
   * Carries the load state that chooses between the content, progress and error views.
   */
  @Bindable
  public UiModel mUiModel;

  /**
   * Fills the empty-state view that is shown on error.
   */
  @Bindable
  public ErrorUiModel mErrorUiModel;

  /**
   * Receives views already resolved by the subclass; _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  public ActivityProfileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RtButton friendshipButton, ImageView profileImage, LinearLayout contentLayout,
      TextView titleText, RtEmptyStateView emptyStateView, TextView subtitleText,
      TextView descriptionText, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendshipButton = friendshipButton;
    this.profileImage = profileImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.emptyStateView = emptyStateView;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.progressBar = progressBar;
  }

  public abstract void setProfileDialogUiModel(@Nullable ProfileDialogUiModel profileDialogUiModel);

  public abstract void setFriendshipUiModel(@Nullable FriendshipUiModel friendshipUiModel);

  public abstract void setUiModel(@Nullable UiModel uiModel);

  public abstract void setErrorUiModel(@Nullable ErrorUiModel errorUiModel);
}
