/*
 * Binds the email-login fragment layout: the root FrameLayout and five child views are resolved
 * once by id into the base binding's fields, and a dirty-flag word records whether a rebind is
 * pending. No variables or observable fields are bound, so running the bindings only clears the
 * flags.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.login.dradatro.R;
import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;

public class FragmentEmailLoginBindingImpl extends FragmentEmailLoginBinding {
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root and is not
     * listed.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.email_fragment_layout, 1);
        sViewsWithIds.put(R.id.email_layout, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.pw_login, 4);
        sViewsWithIds.put(R.id.progress, 5);
    }

    public FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the slot number from sViewsWithIds, e.g. slot 3 is the email
        // AutoCompleteTextView and slot 5 the NoTouchFrameLayout under the progress id.
        super(bindingComponent, root, 0, (AutoCompleteTextView) bindings[3], (LinearLayout) bindings[1], (RtTextInputLayout) bindings[2], (NoTouchFrameLayout) bindings[5], (PasswordLoginView) bindings[4]);
        this.mDirtyFlags = -1;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 1 and requests a rebind, replacing the -1 set above.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since only invalidateAll sets a
            // nonzero value afterwards.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Always false: nothing observable is bound, so no field change marks this binding dirty.
        return false;
    }
}
