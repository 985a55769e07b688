/*
 * Concrete binding for view_friends_button: it locates the layout's views, records which models
 * changed as bits in mDirtyFlags, and applies them in executeBindings. Setters and invalidateAll
 * set bits under the object's lock and request a rebind. executeBindings later takes and clears
 * the bits in one locked step, then updates only the views tied to the bits that were set. Bit 0x1
 * tracks the request model, 0x2 the friendship model and 0x4 a full invalidation.
 */
package com.dradatro.android.friends.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dradatro.android.friends.R;
import com.dradatro.android.friends.buttons.viewmodel.FriendRequestUiModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendshipUiModel;

public class ViewFriendsButtonBindingImpl extends ViewFriendsButtonBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the guideline needs an explicit id mapping, to slot 5; mapBindings fills the other
    // slots from the views' binding tags.
    sViewsWithIds.put(R.id.guideline, 5);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;

  public ViewFriendsButtonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 root layout, 1 status text, 2 third button, 3 first button, 4 second button, 5
    // guideline, as the casts in the private constructor read them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ViewFriendsButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.dradatro.android.ui.components.button.RtButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[4]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
    // Clears the binding tags that mapBindings relied on; setRootTag then ties the root view back
    // to this binding.
    this.firstButton.setTag(null);
    this.rootLayout.setTag(null);
    this.secondButton.setTag(null);
    this.thirdButton.setTag(null);
    this.statusText.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the views reflect the initial null models.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial invalidation, means executeBindings still has work to
      // do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 14 selects the request model and 15 the friendship model; any other id leaves the binding
    // untouched and returns false, and a value of the wrong type fails the cast.
    if (14 == variableId) {
      setFriendRequestUiModel((FriendRequestUiModel) variable);
    }
    else if (15 == variableId) {
      setFriendshipUiModel((FriendshipUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFriendRequestUiModel(@Nullable FriendRequestUiModel FriendRequestUiModel) {
    this.mFriendRequestUiModel = FriendRequestUiModel;
    synchronized(this) {
      // The bit is marked before requestRebind, so the scheduled pass sees this model as changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  public void setFriendshipUiModel(@Nullable FriendshipUiModel FriendshipUiModel) {
    this.mFriendshipUiModel = FriendshipUiModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the superclass was given a count of 0, so field
    // changes never trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means a setter that runs during this pass sets
      // fresh bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FriendRequestUiModel friendRequestUiModel = mFriendRequestUiModel;
    FriendshipUiModel friendshipUiModel = mFriendshipUiModel;

    // 0x5 combines the request-model bit with full invalidation; after only
    // setFriendRequestUiModel the flags are 0x1, so this block runs and the 0x6 block below is
    // skipped.
    if ((dirtyFlags & 0x5L) != 0) {
        // a non-null request model is not supported and fails here
        if (friendRequestUiModel != null) {
            throw null;
        }
        // The third button's visibility is not touched here.
        this.firstButton.setVisibility(View.GONE);
        this.secondButton.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // a non-null friendship model is not supported and fails here
        if (friendshipUiModel != null) {
            throw null;
        }
    }
  }
}
