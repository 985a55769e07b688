/*
 * Concrete binding for the get-started screen. Static tables tell mapBindings where the included
 * header and the views with ids land in a six-slot array, and the constructor hands those slots to
 * the base class. A dirty-flag word coordinates rebinding with the header. The binding has no
 * variables of its own; its only observed field is the header binding, and executeBindings
 * forwards pending work to it.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;

public class FragmentGetStartedScreenBindingImpl extends FragmentGetStartedScreenBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The array has six slots: 0 is the root, 1 the included header, and 2 to 5 are views looked
    // up through the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"view_gss_header"},
        new int[] {1},
        new int[] {R.layout.view_gss_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131427736, 2);
    sViewsWithIds.put(2131427899, 3);
    sViewsWithIds.put(2131427900, 4);
    sViewsWithIds.put(2131427898, 5);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentGetStartedScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentGetStartedScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // A local field count of 1 reserves field 0 for watching the header. The slots map as 2 to
      // the RecyclerView, 5 to the button, 3 to the divider, 4 to the toolbar container and 1 to
      // the header.
      super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (com.dradatro.android.results.lite.databinding.ViewGssHeaderBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 marks a full rebind. The header is invalidated as well so its own bindings
        // refresh, and then a rebind is scheduled.
        mDirtyFlags = 0x2L;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (headerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        ViewGssHeaderBinding changedHeader = (ViewGssHeaderBinding) object;
        return onHeaderFieldChanged(fieldId);
    }
    return false;
  }
  public final boolean onHeaderFieldChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // A header change sets flag 0x1, so hasPendingBindings reports true until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the header's bindings run, so a header change that arrives during
      // execution sets a flag again and is not lost.
      mDirtyFlags = 0L;
    }
    androidx.databinding.ViewDataBinding.executeBindingsOn(headerBinding);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): headerBinding
      flag 1 (0x2L): null
    flag mapping end*/
}
