/*
 * Binds the phone login layout to its views. A static table maps four view IDs to slots 1 to 4;
 * mapBindings fills a five-slot array from the inflated tree, with the root FrameLayout in slot 0.
 * The constructor passes the four named views to the parent, keeps the root privately, registers
 * itself on the root and marks itself dirty. Rebinding has no expressions to evaluate and only
 * resets the dirty flag.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradatro.android.login.NoTouchFrameLayout;
import com.dradatro.android.login.R;
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginView;
import com.dradatro.android.ui.phonenumber.PhoneNumberInput;

public class FragmentPhoneLoginBindingImpl extends FragmentPhoneLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts below: 1 is the content LinearLayout, 2 the phone
        // input, 3 the password view, 4 the no-touch layout.
        sViewsWithIds.put(R.id.phone_login_content, 1);
        sViewsWithIds.put(R.id.phone_login_phone_number_input, 2);
        sViewsWithIds.put(R.id.phone_login_password_view, 3);
        sViewsWithIds.put(R.id.phone_login_no_touch_layout, 4);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentPhoneLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0 plus the four ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (PhoneNumberInput) bindings[2]
            , (LinearLayout) bindings[1]
            , (NoTouchFrameLayout) bindings[4]
            , (PasswordLoginView) bindings[3]
        );
        // The root FrameLayout has no public field; it is kept only so its marker tag can be
        // cleared.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the binding on the root so it can later be looked up from that view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting a single bit is enough because the layout has no per-field flags;
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any ID returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so running the bindings just marks them done, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
