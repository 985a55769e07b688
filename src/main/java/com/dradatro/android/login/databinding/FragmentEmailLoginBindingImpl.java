/*
 * Connects the email login layout to its handler fragment. The constructor maps the view tree into
 * an eight-slot array, takes views out by index, tags the root with this binding and marks a full
 * rebind. setFragment, called directly or through setVariable with BR.handler, sets bit 0x1 and
 * requests a rebind. executeBindings takes the flags under the lock and, when bit 0x1 or 0x2 is
 * set, points two reusable listeners at the fragment and attaches them to the login and
 * forgot-password buttons.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.dradatro.android.login.BR;
import com.dradatro.android.login.R;
import com.dradatro.android.login.email.EmailLoginFragment;

public class FragmentEmailLoginBindingImpl extends FragmentEmailLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The inputs, their layouts and the progress view take the fixed slots 3 to 7; slots 0 to
        // 2 hold the root and the two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_layout, 3);
        sViewsWithIds.put(R.id.email, 4);
        sViewsWithIds.put(R.id.password_layout, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // listeners
    private OnClickListenerImpl forgotPasswordClickListener;
    private OnClickListenerImpl1 loginClickListener;
    // 0x1: fragment, 0x2: full rebind
    private long mDirtyFlags = -1L;


    public FragmentEmailLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 through 7, matching what the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the email field while slot 3 is its layout; each cast must stay matched to the
        // index the map assigns, whatever order the base parameters use.
        super(bindingComponent, root, (android.widget.AutoCompleteTextView) bindings[4]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[3]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[2]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[1]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.forgotPasswordButton.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Schedules the first pass even if setFragment is never called; in that case the buttons
        // get null listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask, so the next pass reattaches both listeners.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // The fragment is bound under BR.handler; any other id returns false, and a value that is
        // not a fragment fails at the cast.
        if (BR.handler == variableId) {
            setFragment((EmailLoginFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so there is no field change to handle.
        return false;
    }

    @Override
    public final void setFragment(@Nullable EmailLoginFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        // Calls made before the pass runs accumulate in the flags and are handled by a single
        // executeBindings.
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing inside the lock means a setFragment that runs during this pass leaves its
            // bit set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.email.EmailLoginFragment fragment = this.fragment;

        // For example, after invalidateAll the flags are 0x2, 0x2 & 0x3 is non-zero, and both
        // buttons are rebound.
        if ((dirtyFlags & 0x3L) != 0) {

                // listener forwarding to fragment.onForgotPasswordClicked(android.view.View)
                android.view.View.OnClickListener forgotPasswordButtonFragmentOnForgotPasswordClickedAndroidViewViewNull = null;

                // A null fragment leaves both locals null, and the calls below then remove the
                // buttons' listeners.
                if (fragment != null) {
                    if (forgotPasswordClickListener == null) {
                        forgotPasswordClickListener = new OnClickListenerImpl();
                    }
                    // Fragment is non-null here, so the ternary always yields the listener after
                    // storing the fragment in it.
                    forgotPasswordButtonFragmentOnForgotPasswordClickedAndroidViewViewNull = (forgotPasswordClickListener.fragment = fragment) == null ? null : forgotPasswordClickListener;
                }

                // listener forwarding to fragment.onLoginClicked(android.view.View)
                android.view.View.OnClickListener loginButtonFragmentOnLoginClickedAndroidViewViewNull = null;

                if (fragment != null) {
                    if (loginClickListener == null) {
                        loginClickListener = new OnClickListenerImpl1();
                    }
                    loginButtonFragmentOnLoginClickedAndroidViewViewNull = (loginClickListener.fragment = fragment) == null ? null : loginClickListener;
                }

            this.forgotPasswordButton.setOnClickListener(forgotPasswordButtonFragmentOnForgotPasswordClickedAndroidViewViewNull);
            this.loginButton.setOnClickListener(loginButtonFragmentOnLoginClickedAndroidViewViewNull);
        }
    }
    /**
     * Forwards login clicks to the fragment stored during the last pass.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        com.dradatro.android.login.email.EmailLoginFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
                    fragment.onLoginClicked(arg0);
        }
    }
    /**
     * Forwards forgot-password clicks to the fragment stored during the last pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        com.dradatro.android.login.email.EmailLoginFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
                    fragment.onForgotPasswordClicked(arg0);
        }
    }
}
