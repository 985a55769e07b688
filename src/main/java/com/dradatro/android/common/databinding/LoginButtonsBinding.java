/*
 * Binds the login-buttons layout to a LoginActivity by giving each of its four buttons a listener
 * that calls one activity method. The constructor maps six views, sets bit 2 as the full-refresh
 * marker and calls ˎ(). setActivity stores the activity, sets bit 1 and calls ˎ(), and markDirty
 * re-arms the full refresh. executeBindings snapshots and clears the bits under the lock and,
 * under mask 3, points the four cached listeners at the current activity and installs them. When
 * the activity is null, it installs null on every button instead.
 */
package com.dradatro.android.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dradatro.android.common.R;
import com.dradatro.android.common.logincomponent.LoginActivity;
import com.dradatro.android.ui.components.button.RtButton;

public class LoginButtonsBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds a single entry, for the Space view at slot 5; the other five views are found at slots
     * 0–4.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final RtButton docomoButton;
    public final Space docomoSpacing;
    public final RtButton facebookButton;
    public final RtButton googleButton;
    /**
     * Pending bits, guarded by synchronized(this): 1 = activity, 2 = full refresh. The constructor
     * overwrites the -1 start value.
     */
    private long dirtyFlags = -1L;
    public final LinearLayout rootView;
    public final RtButton signupButton;
    /**
     * Created lazily and then reused, with only the activity field reassigned on each pass, so
     * every button keeps one listener instance.
     */
    private OnClickListenerImpl googleListener;
    private OnClickListenerImpl1 signupListener;
    private OnClickListenerImpl2 docomoListener;
    private OnClickListenerImpl3 facebookListener;
    private LoginActivity activity;

    static {
        viewsWithIds.put(R.id.docomo_spacing, 5);
    }

    private LoginButtonsBinding(DataBindingComponent dataBindingComponent, View root) {
        super(dataBindingComponent, root, 0);
        // Six slots cover indices 0–5: the root at 0, the four buttons at 1–4 and the spacer at 5.
        Object[] bindings = mapBindings(dataBindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.docomoButton = (RtButton) bindings[2];
        // Tags are reset on the slot 0–4 views; the id-mapped spacer keeps its own.
        this.docomoButton.setTag(null);
        this.docomoSpacing = (Space) bindings[5];
        this.facebookButton = (RtButton) bindings[1];
        this.facebookButton.setTag(null);
        this.googleButton = (RtButton) bindings[3];
        this.googleButton.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.signupButton = (RtButton) bindings[4];
        this.signupButton.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Because 2 & 3 is non-zero, the first pass sets listeners (null ones if no activity
            // has been set).
            this.dirtyFlags = 2;
        }
        ˎ();
    }

    /**
     * Assigns 2 outright instead of ORing, so any pending bit 1 is replaced. Since 2 & 3 is
     * non-zero, the next executeBindings still rebuilds all four listeners from the current
     * activity field.
     */
    public final void markDirty() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        ˎ();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set; executeBindings resets the field to 0.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public final void setActivity(LoginActivity activity) {
        this.activity = activity;
        // ORs in bit 1 so a pending full refresh from the constructor or markDirty is kept.
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.ˎ();
    }
    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits under the lock lets a setter that runs mid-pass leave its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginActivity activity = this.activity;
        OnClickListenerImpl googleButtonAndroidViewViewOnClickListenerActivity = null;
        OnClickListenerImpl1 signupButtonAndroidViewViewOnClickListenerActivity = null;
        OnClickListenerImpl2 docomoButtonAndroidViewViewOnClickListenerActivity = null;
        OnClickListenerImpl3 facebookButtonAndroidViewViewOnClickListenerActivity = null;

        // Example: after setActivity the flags are 1, and 1 & 3 = 1; after markDirty they are 2,
        // and 2 & 3 = 2. Either way all four listeners are retargeted.
        if ((dirtyFlags & 3) != 0) {

            // With a null activity, all four locals stay null and every button gets a null
            // listener below.
            if(activity != null) {
                // read activity::onGoogleClicked
                {
                    if (this.googleListener == null) {
                        googleButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl();
                        this.googleListener = googleButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        googleButtonAndroidViewViewOnClickListenerActivity = this.googleListener;
                    googleButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onSignupClicked
                {
                    if (this.signupListener == null) {
                        signupButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl1();
                        this.signupListener = signupButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        signupButtonAndroidViewViewOnClickListenerActivity = this.signupListener;
                    signupButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onDocomoClicked
                {
                    if (this.docomoListener == null) {
                        docomoButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl2();
                        this.docomoListener = docomoButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        docomoButtonAndroidViewViewOnClickListenerActivity = this.docomoListener;
                    docomoButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
            if(activity != null) {
                // read activity::onFacebookClicked
                {
                    if (this.facebookListener == null) {
                        facebookButtonAndroidViewViewOnClickListenerActivity = new OnClickListenerImpl3();
                        this.facebookListener = facebookButtonAndroidViewViewOnClickListenerActivity;
                    }
                    else
                        facebookButtonAndroidViewViewOnClickListenerActivity = this.facebookListener;
                    facebookButtonAndroidViewViewOnClickListenerActivity.activity = activity;
                }
            }
        }
        // Shares the setup block's mask, so the locals installed here always come from this pass.
        if ((dirtyFlags & 3) != 0) {

            this.docomoButton.setOnClickListener(docomoButtonAndroidViewViewOnClickListenerActivity);
            this.facebookButton.setOnClickListener(facebookButtonAndroidViewViewOnClickListenerActivity);
            this.googleButton.setOnClickListener(googleButtonAndroidViewViewOnClickListenerActivity);
            this.signupButton.setOnClickListener(signupButtonAndroidViewViewOnClickListenerActivity);
        }
    }

    /**
     * Throws RuntimeException unless the root's tag equals this layout marker exactly, so a null
     * or different tag fails before mapping.
     */
    public static LoginButtonsBinding bind(View root, DataBindingComponent dataBindingComponent) {
        if (!"layout/login_buttons_0".equals(root.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        return new LoginButtonsBinding(dataBindingComponent, root);
    }

    /**
     * Each of the four nested listeners has its activity field set before installation and
     * forwards the clicked view to one activity method.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        LoginActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onGoogleClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener{
        LoginActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onSignupClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener{
        LoginActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onDocomoClicked(arg0); 
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener{
        LoginActivity activity;
        @Override
        public void onClick(View arg0) {
            this.activity.onFacebookClicked(arg0); 
        }
    }
}
