/*
 * Binds the email login layout to an EmailLoginFragment by installing click listeners on the login
 * and forgot-password buttons. The constructor maps eight views into fields, sets bit 2 as the
 * full-refresh marker and calls ˎ(). setFragment stores the fragment, sets bit 1 and calls ˎ().
 * executeBindings snapshots and clears the bits under the lock and, when either bit is set, points
 * both cached listeners at the current fragment and installs them. The input fields and their
 * layouts are only exposed as public fields; no binding writes to them.
 */
package com.dradatro.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.email.EmailLoginFragment;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public class FragmentEmailLoginBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 3–7 of the mapBindings array.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final AutoCompleteTextView emailInput;
    public final RtTextInputLayout emailLayout;
    public final RtButton forgotPasswordButton;
    public final RtButton loginButton;
    public final TextInputEditText passwordInput;
    public final RtTextInputLayout passwordLayout;
    /**
     * Pending bits, guarded by synchronized(this): 1 = fragment, 2 = full refresh. The constructor
     * replaces the -1 start value.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout rootView;
    public final FrameLayout container;
    /**
     * Reused across passes; executeBindings only retargets the fragment field, so each button
     * keeps one listener instance.
     */
    private OnClickListenerImpl forgotPasswordListener;
    private OnClickListenerImpl1 loginListener;
    private EmailLoginFragment fragment;

    static {
        viewsWithIds.put(R.id.email_layout, 3);
        viewsWithIds.put(R.id.email, 4);
        viewsWithIds.put(R.id.password_layout, 5);
        viewsWithIds.put(R.id.password, 6);
        viewsWithIds.put(R.id.container, 7);
    }

    private FragmentEmailLoginBinding(DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
        // Eight slots cover indices 0–7: the root at 0, the two buttons at 1 and 2, and the
        // id-mapped views at 3–7.
        Object[] bindings = mapBindings(dataBindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.emailInput = (AutoCompleteTextView) bindings[4];
        this.emailLayout = (RtTextInputLayout) bindings[3];
        this.forgotPasswordButton = (RtButton) bindings[2];
        // Tags are reset only on the slot 0–2 views, which have no id mapping.
        this.forgotPasswordButton.setTag(null);
        this.loginButton = (RtButton) bindings[1];
        this.loginButton.setTag(null);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[6];
        this.passwordLayout = (RtTextInputLayout) bindings[5];
        this.container = (FrameLayout) bindings[7];
        setRootTag(root);
        // 2 & 3 is non-zero, so the first executeBindings installs listeners even before
        // setFragment is called.
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        ˎ();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit means pending until executeBindings zeroes the field.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public final void setFragment(EmailLoginFragment fragment) {
        this.fragment = fragment;
        // ORs rather than assigns, so a pending full refresh (bit 2) is kept.
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.ˎ();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the setters' lock keeps a concurrent setFragment bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmailLoginFragment fragment = this.fragment;
        OnClickListenerImpl forgotPasswordButtonAndroidViewViewOnClickListenerFragment = null;
        OnClickListenerImpl1 loginButtonAndroidViewViewOnClickListenerFragment = null;

        // Example: after setFragment alone the flags are 1, and 1 & 3 = 1, so both listeners are
        // retargeted at the new fragment.
        if ((dirtyFlags & 3) != 0) {

            // A null fragment leaves both locals null, so the block below installs null on both
            // buttons.
            if(fragment != null) {
                // read fragment::onForgotPasswordClicked
                {
                    if (this.forgotPasswordListener == null) {
                        forgotPasswordButtonAndroidViewViewOnClickListenerFragment = new OnClickListenerImpl();
                        this.forgotPasswordListener = forgotPasswordButtonAndroidViewViewOnClickListenerFragment;
                    }
                    else
                        forgotPasswordButtonAndroidViewViewOnClickListenerFragment = this.forgotPasswordListener;
                    forgotPasswordButtonAndroidViewViewOnClickListenerFragment.fragment = fragment;
                }
            }
            if(fragment != null) {
                // read fragment::onLoginClicked
                {
                    if (this.loginListener == null) {
                        loginButtonAndroidViewViewOnClickListenerFragment = new OnClickListenerImpl1();
                        this.loginListener = loginButtonAndroidViewViewOnClickListenerFragment;
                    }
                    else
                        loginButtonAndroidViewViewOnClickListenerFragment = this.loginListener;
                    loginButtonAndroidViewViewOnClickListenerFragment.fragment = fragment;
                }
            }
        }
        // Same mask as the setup block, so the listeners passed here were prepared in this pass.
        if ((dirtyFlags & 3) != 0) {

            this.forgotPasswordButton.setOnClickListener(forgotPasswordButtonAndroidViewViewOnClickListenerFragment);
            this.loginButton.setOnClickListener(loginButtonAndroidViewViewOnClickListenerFragment);
        }
    }

    /**
     * Rejects any root whose tag is not exactly this layout marker, null included, by throwing
     * RuntimeException.
     */
    public static FragmentEmailLoginBinding bind(View root, DataBindingComponent dataBindingComponent) {
        if (!"layout/fragment_email_login_0".equals(root.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        return new FragmentEmailLoginBinding(dataBindingComponent, root);
    }

    /**
     * Its fragment field is assigned before it is installed on the forgot-password button; the
     * login listener below follows the same pattern.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        EmailLoginFragment fragment;
        @Override
        public void onClick(View arg0) {
            this.fragment.onForgotPasswordClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener{
        EmailLoginFragment fragment;
        @Override
        public void onClick(View arg0) {
            this.fragment.onLoginClicked(arg0); 
        }
    }
}
