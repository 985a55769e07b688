/*
 * Declares the view references and bindable model fields of the view_friends_button layout
 * binding, which ViewFriendsButtonBindingImpl fills in and drives. The constructor hands the
 * binding component, root and observable-field count to ViewDataBinding, then stores each view
 * that the subclass extracted from the layout.
 */
package com.dradatro.android.friends.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.friends.buttons.viewmodel.FriendRequestUiModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendshipUiModel;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class ViewFriendsButtonBinding extends ViewDataBinding {
  @NonNull
  public final RtButton firstButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RtButton secondButton;

  @NonNull
  public final RtButton thirdButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView statusText;

  /**
   * Read by the subclass in executeBindings; assign it through the subclass setter so the dirty
   * bit is set and a rebind is scheduled.
   */
  @Bindable
  public FriendRequestUiModel mFriendRequestUiModel;

  @Bindable
  public FriendshipUiModel mFriendshipUiModel;

  /**
   * The subclass passes the views already cast from its binding slots, so every view field is set
   * once here and never changes.
   */
  public ViewFriendsButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RtButton firstButton, ConstraintLayout rootLayout, RtButton secondButton,
      RtButton thirdButton, Guideline guideline, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.rootLayout = rootLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.guideline = guideline;
    this.statusText = statusText;
  }
}
