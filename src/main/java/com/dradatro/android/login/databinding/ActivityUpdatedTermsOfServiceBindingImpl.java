/*
 * Implements the updated terms-of-service binding with a single activity variable, marked as bit
 * 2, that is forwarded to the included content binding. Bit 1 is set when the included binding
 * reports a change, and bit 4 means full invalidation. executeBindings passes the activity down
 * when bit 2 or 4 is set, then always runs the included binding. Pending checks, invalidation and
 * the lifecycle owner reach the child too.
 */
package com.dradatro.android.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dradatro.android.login.R;
import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity;

public class ActivityUpdatedTermsOfServiceBindingImpl
  extends ActivityUpdatedTermsOfServiceBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  @NonNull
  public final LinearLayout rootLayout;
  
  static
  {
    ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(4);
    sIncludes = localIncludedLayouts;
    // Root slot 0 includes the content layout at slot 1; headline and subline are located by id at
    // slots 2 and 3, four slots in total.
    localIncludedLayouts.setIncludes(0, new String[] { "include_terms_of_service_content" }, new int[] { 1 }, new int[] { R.layout.include_terms_of_service_content });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headline, 2);
    sViewsWithIds.put(R.id.subline, 3);
  }
  
  public ActivityUpdatedTermsOfServiceBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 4, sIncludes, sViewsWithIds));
  }
  
  private ActivityUpdatedTermsOfServiceBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The local field count is 1: the included content binding is watched as field 0.
    super(paramDataBindingComponent, paramView, 1, (TextView)paramArrayOfObject[2], (IncludeTermsOfServiceContentBinding)paramArrayOfObject[1], (TextView)paramArrayOfObject[3]);
    this.rootLayout = ((LinearLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    UpdatedTermsOfServiceActivity localUpdatedTermsOfServiceActivity = activity;
    // Mask 0x6: the activity changed or everything is invalidated.
    if ((l & 0x6) != 0L) {
      termsOfServiceContent.setActivity(localUpdatedTermsOfServiceActivity);
    }
    ViewDataBinding.executeBindingsOn(termsOfServiceContent);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (termsOfServiceContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 4 alone matches mask 0x6, so the activity is handed down again after every
      // invalidation.
      mDirtyFlags = 4L;
    }
    termsOfServiceContent.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    boolean bool2 = false;
    // Only field 0, the content binding, is watched; property id 0 sets bit 1 and returns true,
    // and other ids return false.
    if (paramInt1 != 0) {
      return false;
    }
    paramObject = (IncludeTermsOfServiceContentBinding)paramObject;
    boolean bool1 = bool2;
    if (paramInt2 == 0) {
      synchronized (this)
      {
        mDirtyFlags |= 1L;
        bool1 = true;
      }
    }
    return bool1;
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner)
  {
    super.setLifecycleOwner(paramLifecycleOwner);
    termsOfServiceContent.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    boolean bool = true;
    // Id 1 matches the id passed to notifyPropertyChanged in setActivity; any other id returns
    // false.
    if (1 == paramInt) {
      setActivity((UpdatedTermsOfServiceActivity)paramObject);
    } else {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void setActivity(@Nullable UpdatedTermsOfServiceActivity paramUpdatedTermsOfServiceActivity)
  {
    activity = paramUpdatedTermsOfServiceActivity;
    synchronized (this)
    {
      // Bit 2 is what mask 0x6 in executeBindings tests for.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
