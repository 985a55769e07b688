/*
 * Binds the marketing consent screen, where the only bound value is the accept button's enabled
 * flag. setAcceptButtonState stores the state and marks bit 0x1, and executeBindings copies its
 * enabled field to the button whenever that bit or the invalidate bit 0x8 is set. Two further
 * variable ids are accepted by setVariable but change nothing.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.marketing.viewmodel.AcceptButtonState;
import com.dradatro.android.challenges.marketing.viewmodel.LoadingAcceptButtonState;
import com.dradatro.android.events.data.challenge.MarketingConsent;
import com.dradatro.android.ui.components.button.RtButton;

public class ActivityChallengeMarketingConsentBindingImpl extends ActivityChallengeMarketingConsentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views located by id take slots 2 to 7; slot 0 is the constraint layout and slot 1 the accept
    // button.
    sViewsWithIds.put(R.id.marketingOptionsRecycleView, 2);
    sViewsWithIds.put(R.id.cancel, 3);
    sViewsWithIds.put(R.id.backButton, 4);
    sViewsWithIds.put(R.id.backButtonClick, 5);
    sViewsWithIds.put(R.id.guidelineRight, 6);
    sViewsWithIds.put(R.id.guidelineLeft, 7);
  }
  @NonNull
  public final ConstraintLayout mboundView0;

  public ActivityChallengeMarketingConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills eight slots, 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityChallengeMarketingConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (RtButton) bindings[1]
      , (ImageView) bindings[4]
      , (View) bindings[5]
      , (RtButton) bindings[3]
      , (Guideline) bindings[7]
      , (Guideline) bindings[6]
      , (RecyclerView) bindings[2]
      );
    this.acceptButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 marks everything dirty; it sits above the state bit 0x1 and the two local branch
        // bits 0x10 and 0x20.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 20 sets the accept-button state; ids 25 and 28 are cast and return true but store
    // nothing, and any other id returns false.
    if (20 == variableId) {
      setAcceptButtonState((AcceptButtonState) variable);
    }
    else if (25 == variableId) {
      // Accepted but not bound to any view
      LoadingAcceptButtonState loadingAcceptButtonState = (LoadingAcceptButtonState) variable;
    }
    else if (28 == variableId) {
      // Accepted but not bound to any view
      MarketingConsent marketingConsent = (MarketingConsent) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAcceptButtonState(@Nullable AcceptButtonState AcceptButtonState) {
    // Sets bit 0x1 and notifies id 20 before requesting a rebind.
    this.acceptButtonState = AcceptButtonState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AcceptButtonState acceptButtonState = this.acceptButtonState;
    boolean acceptButtonStateEnabled = false;
    // Mask 0x9 joins the state bit with the invalidate bit. Example: right after construction
    // dirtyFlags is 0x8, 0x8 & 0x9 = 0x8, and with no state set enabled stays false, so the button
    // starts disabled.
    long acceptButtonStateDirty = dirtyFlags & 0x9L;

    if (acceptButtonStateDirty != 0) {
      // A null state leaves the flag at false.
      if (acceptButtonState != null) {
        acceptButtonStateEnabled = acceptButtonState.enabled;
      }
      if (acceptButtonStateDirty != 0) {
        if (acceptButtonStateEnabled) {
              // Marks which branch was taken on the local copy only; mDirtyFlags is not touched.
              dirtyFlags |= 0x20L;
        }
        else {
              dirtyFlags |= 0x10L;
        }
      }
    }

    if ((dirtyFlags & 0x9L) != 0) {
      // Applies the flag only when the state or invalidate bit was set, so other rebinds leave the
      // button as it is.
      this.acceptButton.setEnabled(acceptButtonStateEnabled);
    }
  }

  /**
   * All ones from field initialization until the constructor's invalidateAll sets it to 0x8.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
