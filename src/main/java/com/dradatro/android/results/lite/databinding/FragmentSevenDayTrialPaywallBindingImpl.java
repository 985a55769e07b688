/*
 * Concrete data binding for the seven-day trial paywall layout. A static map gives each child view
 * id a slot, and mapBindings fills an eight-element array with the views found under the root. The
 * private constructor casts those slots into the parent's fields and keeps slot 0 as the root
 * FrameLayout. The binding holds no variables, so its dirty flags only mark whether a rebind is
 * pending.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

import com.dradatro.android.common.paywall.PaywallButtonsView;

public class FragmentSevenDayTrialPaywallBindingImpl extends FragmentSevenDayTrialPaywallBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // Keys are view ids and values are slot indexes in the array mapBindings returns. Slot 0
        // is not mapped here because it holds the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131427585, 1);
        viewIdMap.put(2131427903, 2);
        viewIdMap.put(2131429201, 3);
        viewIdMap.put(2131429200, 4);
        viewIdMap.put(R.id.title, 5);
        viewIdMap.put(2131429303, 6);
        viewIdMap.put(2131429434, 7);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to the single bit
     * 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public final FrameLayout rootLayout;

    public FragmentSevenDayTrialPaywallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at index 0 plus the seven mapped child views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }
    private FragmentSevenDayTrialPaywallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent's parameters by index, not in map order: slot 4 becomes
        // linearLayout and slot 3 nestedScrollView. Slot 5, the view with id R.id.title, is passed
        // as footerText and slot 7 as titleText.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (CoordinatorLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (NestedScrollView) bindings[3]
            , (PaywallButtonsView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Binds nothing and only clears the flags, so hasPendingBindings turns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
