/*
 * Binds a terms-of-service screen made of a root layout, two included bindings (a toolbar and a
 * content section) and one variable, the activity. setActivity marks bit 4, changes reported by
 * the included bindings mark bits 1 and 2, and bit 8 is full invalidation. executeBindings hands
 * the activity down to the content binding and then runs both included bindings. Pending-work
 * checks, invalidation and the lifecycle owner are all passed on to both children.
 */
package com.dradatro.android.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dradatro.android.login.R;
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity;
import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;

public class ActivityTermsOfServiceBindingImpl
  extends ActivityTermsOfServiceBinding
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
    ViewDataBinding.IncludedLayouts localIncludedLayouts = new ViewDataBinding.IncludedLayouts(3);
    sIncludes = localIncludedLayouts;
    // Root slot 0 includes the toolbar layout at slot 1 and the content layout at slot 2, which
    // gives the three slots passed to mapBindings.
    localIncludedLayouts.setIncludes(0, new String[] { "include_toolbar_binding", "include_terms_of_service_content" }, new int[] { 1, 2 }, new int[] { com.dradatro.android.themes.R.layout.include_toolbar_binding, R.layout.include_terms_of_service_content });
    sViewsWithIds = null;
  }
  
  public ActivityTermsOfServiceBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, sIncludes, sViewsWithIds));
  }
  
  private ActivityTermsOfServiceBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The local field count is 2: as onFieldChange shows, the content binding is watched as field
    // 0 and the toolbar as field 1.
    super(paramDataBindingComponent, paramView, 2, (IncludeTermsOfServiceContentBinding)paramArrayOfObject[2], (IncludeToolbarBindingBinding)paramArrayOfObject[1]);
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
    TermsOfServiceActivity localTermsOfServiceActivity = activity;
    // Mask 0xC: the activity changed or everything is invalidated.
    if ((l & 0xC) != 0L) {
      termsOfServiceContent.setActivity(localTermsOfServiceActivity);
    }
    // Both children run on every pass, even when only one child reported a change; their own dirty
    // flags decide what they redraw.
    ViewDataBinding.executeBindingsOn(toolbar);
    ViewDataBinding.executeBindingsOn(termsOfServiceContent);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Checks its own bits first, then each child, so pending child work also counts as pending
      // here.
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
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
      // Children are invalidated too, so the whole tree redraws on the next pass.
      mDirtyFlags = 8L;
    }
    toolbar.invalidateAll();
    termsOfServiceContent.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    boolean bool2 = false;
    boolean bool1 = false;
    switch (paramInt1)
    {
    // Toolbar field: property id 0 sets bit 2 and returns true; any other id is ignored and
    // returns false.
    case 1: 
      paramObject = (IncludeToolbarBindingBinding)paramObject;
      bool2 = bool1;
      if (paramInt2 == 0) {
        synchronized (this)
        {
          mDirtyFlags |= 2L;
          bool2 = true;
        }
      }
      break;
    // Content field: property id 0 sets bit 1 and returns true; any other id returns false.
    case 0: 
      paramObject = (IncludeTermsOfServiceContentBinding)paramObject;
      bool2 = bool1;
      if (paramInt2 == 0) {
        synchronized (this)
        {
          mDirtyFlags |= 1L;
          bool2 = true;
        }
      }
      break;
    }
    return bool2;
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner)
  {
    super.setLifecycleOwner(paramLifecycleOwner);
    // Propagates the same owner to both included bindings.
    toolbar.setLifecycleOwner(paramLifecycleOwner);
    termsOfServiceContent.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    boolean bool = true;
    // Id 1 matches the id passed to notifyPropertyChanged in setActivity; any other id returns
    // false.
    if (1 == paramInt) {
      setActivity((TermsOfServiceActivity)paramObject);
    } else {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public void setActivity(@Nullable TermsOfServiceActivity paramTermsOfServiceActivity)
  {
    activity = paramTermsOfServiceActivity;
    synchronized (this)
    {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
}
