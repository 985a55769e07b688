/*
 * Binds a marketing-consent screen to three variables: a view state, an elevation flag and an
 * activity that receives button clicks. Each setter records its own bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, derives display
 * values, and updates only the view groups whose bits are set. Bit 1 is the view state, 2 the
 * elevation flag, 4 the activity and 8 a full invalidation, so the masks 0x9, 0xA and 0xC each
 * mean "this variable changed or everything must be redrawn". The two nested listener classes
 * forward clicks to whichever activity was last bound.
 */
package com.dradatro.android.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bolts.AppLinks;

import com.dradatro.android.login.R;
import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.marketingconsent.MarketingConsentActivity;
import com.dradatro.android.marketingconsent.MarketingConsentViewState;
import com.dradatro.android.network.assets.data.marketingconsent.MarketingConsent;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.components.imageview.RtImageView;

import kotlin.text.StringsKt__IndentKt;

public class ActivityMarketingConsentBindingImpl
  extends ActivityMarketingConsentBinding
{
  /**
   * Maps the ids of views located by id to their slots 9 to 13 in the array that mapBindings
   * fills.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Created on the first pass that has a non-null activity and reused afterwards; each later pass
   * only repoints its activity field.
   */
  public OnClickListenerImpl primaryClickListener;
  public OnClickListenerImpl1 secondaryClickListener;
  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with bit 8
   * alone.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ConstraintLayout rootLayout;
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.consent_container, 9);
    sViewsWithIds.put(R.id.image, 10);
    sViewsWithIds.put(R.id.description, 11);
    sViewsWithIds.put(R.id.guideline_start, 12);
    sViewsWithIds.put(R.id.guideline_end, 13);
  }
  
  public ActivityMarketingConsentBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    // The 14 is the slot count: slots 0 to 8 hold the bound views and slots 9 to 13 hold those
    // listed in sViewsWithIds.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 14, (ViewDataBinding.IncludedLayouts)null, sViewsWithIds));
  }
  
  private ActivityMarketingConsentBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The local field count is 0, so no observable field is watched and onFieldChange has nothing
    // to react to.
    super(paramDataBindingComponent, paramView, 0, (LinearLayout)paramArrayOfObject[5], (LinearLayout)paramArrayOfObject[9], (TextView)paramArrayOfObject[11], (RtEmptyStateView)paramArrayOfObject[4], (Guideline)paramArrayOfObject[13], (Guideline)paramArrayOfObject[12], (RtImageView)paramArrayOfObject[10], (ProgressBar)paramArrayOfObject[8], (TextView)paramArrayOfObject[2], (RtButton)paramArrayOfObject[6], (ScrollView)paramArrayOfObject[1], (RtButton)paramArrayOfObject[7], (RtButton)paramArrayOfObject[3]);
    this.ctaContainer.setTag(null);
    this.emptyState.setTag(null);
    this.progress.setTag(null);
    this.longText.setTag(null);
    this.rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.primaryButton.setTag(null);
    this.scrollView.setTag(null);
    this.secondaryButton.setTag(null);
    this.longTextButton.setTag(null);
    setRootTag(paramView);
    // Schedules the first full binding pass so every view receives its initial values.
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    // Taking the snapshot and resetting it under the lock means a setter that marks a bit after
    // this point is not lost; the next pass handles it.
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MarketingConsentViewState viewState = this.viewState;
    boolean elevated = this.elevated;
    MarketingConsentActivity activity = this.activity;
    boolean hasErrorMessage = false;
    // Non-zero when the view state changed (bit 1) or everything is invalidated (bit 8).
    long viewStateFlags = dirtyFlags & 0x9L;
    boolean longTextVisible;
    boolean loading;
    boolean longTextButtonVisible;
    Integer errorTitleResId;
    int errorMessageResId;
    boolean hasErrorTitle;
    boolean hasError;
    boolean notLoading;
    boolean hasConsent;
    if (viewStateFlags != 0L)
    {
      LoginError error;
      MarketingConsent consent;
      if (viewState != null)
      {
        error = viewState.error;
        longTextVisible = viewState.longTextVisible;
        loading = viewState.loading;
        MarketingConsent stateConsent = viewState.consent;
        if (stateConsent != null)
        {
          String consentLongText = stateConsent.getConsentLongText();
          // A null long text is treated as blank, so no call is made on it.
          boolean longTextBlank = consentLongText == null || StringsKt__IndentKt.m(consentLongText);
          // the "long text" button only shows while there is long text that is not displayed yet
          longTextButtonVisible = !longTextBlank && !viewState.longTextVisible;
        }
        else
        {
          longTextButtonVisible = false;
        }
        consent = viewState.consent;
      }
      else
      {
        // With a null view state every derived flag becomes false, so each view update below
        // receives false and the primary button is disabled.
        consent = null;
        longTextVisible = false;
        error = null;
        loading = false;
        longTextButtonVisible = false;
      }
      hasError = error != null;
      notLoading = !loading;
      hasConsent = consent != null;
      if (error != null)
      {
        errorTitleResId = error.titleResId;
        errorMessageResId = error.messageResId;
      }
      else
      {
        errorTitleResId = null;
        errorMessageResId = 0;
      }
      hasErrorTitle = errorTitleResId != null;
      if (errorMessageResId != 0) {
        hasErrorMessage = true;
      }
      // Bit 0x200 means a title string must be loaded and 0x100 means there is none; 0x20 and 0x10
      // do the same for the message just below.
      if (viewStateFlags != 0L) {
        if (hasErrorTitle) {
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      if ((dirtyFlags & 0x9L) != 0L) {
        dirtyFlags |= hasErrorMessage ? 0x20L : 0x10L;
      }
    }
    else
    {
      hasError = false;
      errorTitleResId = null;
      errorMessageResId = 0;
      longTextVisible = false;
      hasErrorTitle = false;
      loading = false;
      longTextButtonVisible = false;
      notLoading = false;
      hasConsent = false;
    }
    // Non-zero when the elevation flag changed (bit 2) or on full invalidation; bits 0x80 and 0x40
    // record which branch was taken.
    long elevationFlags = dirtyFlags & 0xAL;
    float f;
    if (elevationFlags != 0L)
    {
      if (elevationFlags != 0L) {
        dirtyFlags |= elevated ? 128L : 64L;
      }
      if (elevated) {
        // getDimension returns the resource value in pixels, which is the unit setElevation
        // expects.
        f = ctaContainer.getResources().getDimension(R.dimen.cta_elevation);
      } else {
        f = 0.0F;
      }
    }
    else
    {
      f = 0.0F;
    }
    // Non-zero when the activity changed (bit 4) or on full invalidation.
    long activityFlags = dirtyFlags & 0xCL;
    OnClickListenerImpl localOnClickListenerImpl;
    OnClickListenerImpl1 localOnClickListenerImpl1;
    if ((activityFlags != 0L) && (activity != null))
    {
      localOnClickListenerImpl = primaryClickListener;
      if (localOnClickListenerImpl == null)
      {
        localOnClickListenerImpl = new OnClickListenerImpl();
        primaryClickListener = localOnClickListenerImpl;
      }
      localOnClickListenerImpl.activity = activity;
      localOnClickListenerImpl1 = secondaryClickListener;
      if (localOnClickListenerImpl1 == null)
      {
        localOnClickListenerImpl1 = new OnClickListenerImpl1();
        secondaryClickListener = localOnClickListenerImpl1;
      }
      localOnClickListenerImpl1.activity = activity;
    }
    else
    {
      // With no activity both listeners stay null, so the setOnClickListener calls below pass null
      // and detach any earlier listeners.
      localOnClickListenerImpl = null;
      localOnClickListenerImpl1 = null;
    }
    String title;
    if ((dirtyFlags & 0x200L) != 0L) {
      // This branch runs only when the title id is non-null, so the unboxed value is a real
      // resource id.
      title = getRoot().getContext().getString(ViewDataBinding.safeUnbox(errorTitleResId));
    } else {
      title = null;
    }
    String message;
    if ((dirtyFlags & 0x20L) != 0L) {
      message = getRoot().getContext().getString(errorMessageResId);
    } else {
      message = null;
    }
    // A missing title or message becomes an empty string rather than null. For example, an error
    // with a null titleResId and a non-zero messageResId sets bits 0x100 and 0x20. The message is
    // then loaded, the title is "" and setTitleVisibility receives false.
    if ((dirtyFlags & 0x9L) != 0L)
    {
      if (!hasErrorMessage) {
        message = "";
      }
      if (!hasErrorTitle) {
        title = "";
      }
    }
    else
    {
      // These nulls are never applied, because the view updates below are guarded by the same
      // mask.
      title = null;
      message = null;
    }
    // View.setElevation exists only from API level 21, so older builds skip the call.
    if (((dirtyFlags & 0xAL) != 0L) && (ViewDataBinding.getBuildSdkInt() >= 21)) {
      ctaContainer.setElevation(f);
    }
    if ((dirtyFlags & 0x9L) != 0L)
    {
      // Every view that depends on the view state is updated together whenever bit 1 or bit 8 is
      // set.
      AppLinks.G1(emptyState, hasError);
      emptyState.setCtaButtonVisibility(notLoading);
      emptyState.setMainMessage(message);
      emptyState.setTitle(title);
      emptyState.setTitleVisibility(hasErrorTitle);
      AppLinks.G1(progress, loading);
      AppLinks.G1(longText, longTextVisible);
      // The primary button is enabled only while the view state holds a consent object.
      primaryButton.setEnabled(hasConsent);
      AppLinks.G1(scrollView, hasConsent);
      AppLinks.G1(longTextButton, longTextButtonVisible);
    }
    // Listeners are assigned whenever the activity changed or on full invalidation, even when they
    // are null.
    if (activityFlags != 0L)
    {
      primaryButton.setOnClickListener(localOnClickListenerImpl);
      secondaryButton.setOnClickListener(localOnClickListenerImpl1);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Reports pending work while any bit set since the last executeBindings snapshot remains.
      long l = mDirtyFlags;
      if (l != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Overwrites rather than ORs the flags; bit 8 alone makes all three masks in executeBindings
      // match.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Always false, because this binding observes no fields.
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    boolean bool = true;
    // The ids 28, 21 and 1 match those passed to notifyPropertyChanged in setViewState,
    // setElevated and setActivity; any other id returns false.
    if (28 == paramInt) {
      setViewState((MarketingConsentViewState)paramObject);
    } else if (21 == paramInt) {
      // A null value for id 21 throws a NullPointerException when it is unboxed into the boolean
      // parameter.
      setElevated((Boolean)paramObject);
    } else if (1 == paramInt) {
      setActivity((MarketingConsentActivity)paramObject);
    } else {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void setActivity(@Nullable MarketingConsentActivity paramMarketingConsentActivity)
  {
    // The field is written before the dirty bit is set, so the rebind requested below reads the
    // new value.
    activity = paramMarketingConsentActivity;
    synchronized (this)
    {
      mDirtyFlags |= 4L;
    }
    // Notifies observers of this bindable property, then schedules executeBindings.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public void setElevated(boolean paramBoolean)
  {
    elevated = paramBoolean;
    synchronized (this)
    {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public void setViewState(@Nullable MarketingConsentViewState paramMarketingConsentViewState)
  {
    viewState = paramMarketingConsentViewState;
    synchronized (this)
    {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  
  /**
   * Forwards clicks to onPrimaryActionClicked. Its activity field is set in executeBindings before
   * the listener is attached to the primary button.
   */
  public static class OnClickListenerImpl
    implements View.OnClickListener
  {
    public MarketingConsentActivity activity;
    
    @Override
    public void onClick(View paramView)
    {
      activity.onPrimaryActionClicked(paramView);
    }
  }
  
  /**
   * Forwards clicks to onSecondaryActionClicked. Its activity field is set in executeBindings,
   * with the same guarantee as the primary listener.
   */
  public static class OnClickListenerImpl1
    implements View.OnClickListener
  {
    public MarketingConsentActivity activity;
    
    @Override
    public void onClick(View paramView)
    {
      activity.onSecondaryActionClicked(paramView);
    }
  }
}
