/*
 * Concrete binding for a checklist row. mapBindings fills an eleven-slot array using ten id
 * entries, and the constructor casts each slot to its field. The layout has no variables or
 * observed fields, so the dirty flags only decide when the lazily inflated end separator gets its
 * bindings run.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.R;

public class ListItemCheckListViewBindingImpl extends ListItemCheckListViewBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts. Slot 0 is the root, and every other slot comes from one entry
    // in the id table.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131428670, 1);
    sViewsWithIds.put(2131428669, 2);
    sViewsWithIds.put(2131429326, 3);
    sViewsWithIds.put(2131427749, 4);
    sViewsWithIds.put(2131427737, 5);
    sViewsWithIds.put(2131427738, 6);
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(com.facebook.react.R.id.content, 8);
    sViewsWithIds.put(2131428398, 9);
    sViewsWithIds.put(2131427803, 10);
  }

  public ListItemCheckListViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ListItemCheckListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot order: 5 animation, 6 icon, 4 icon divider, 8 main container, 10 button, 9 stub, 2
      // visible separator, 1 invisible separator, 0 top container as root, 3 overlay, 7 text. A
      // local field count of 0 means nothing is observed.
      super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Linking the stub proxy to this binding means the layout inflated from the stub is bound
        // using this binding's component.
        this.separatorEndStub.setContainingBinding(this);
        this.topContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // The stub binding is null until the stub inflates; once it exists, every rebind of the row
    // also rebinds it.
    if (separatorEndStub.getBinding() != null) {
        executeBindingsOn(separatorEndStub.getBinding());
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
