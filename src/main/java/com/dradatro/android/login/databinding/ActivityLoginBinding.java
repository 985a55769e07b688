/*
 * Declares the view references and the bindable variables, activity and mandatory, for the login
 * screen layout; the setters and binding logic are left to a subclass. The constructor receives
 * views that are already resolved and stores them in final fields. The included login buttons
 * layout has its own LoginButtonsBinding, which the constructor links back to this binding as its
 * container. The subclass sets activity and mandatory through the abstract setters and reads them
 * when it rebinds.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.RevealColorView;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.video.TextureVideoView;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final RtImageView backgroundImage;

    @NonNull
    public final TextureVideoView backgroundVideo;

    @NonNull
    public final FrameLayout buttonContainer;

    @NonNull
    public final FrameLayout loginFragmentContainer;

    @NonNull
    public final TextView mandatoryDescription;

    @NonNull
    public final TextView mandatoryTitle;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final RtButton remindMeLaterButton;

    @NonNull
    public final RevealColorView revealView;
    /**
     * Protected so the subclass can assign it in setActivity. It is read during binding to build
     * the click listeners.
     */
    protected LoginActivity activity;
    @NonNull
    public final RtButton loginButton;
    @NonNull
    public final RtButton secondaryLoginButton;
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * Backing value for isMandatory. The subclass writes it in setMandatory and uses it to drive
     * the visibility of contentContainer.
     */
    protected boolean mandatory;
    @NonNull
    public final LinearLayout haveAccountContainer;
    @NonNull
    public final RelativeLayout remindMeLaterContainer;

    /**
     * Binding of the included login_buttons layout rather than a plain view. The subclass forwards
     * the activity to it and runs its bindings.
     */
    @NonNull
    public final LoginButtonsBinding loginButtons;

    /**
     * In the implementation, a null activity leaves the remind-me-later and login buttons with no
     * click listeners after the next binding pass.
     */
    public abstract void setActivity(@Nullable LoginActivity activity);

    public final boolean isMandatory() {
        return mandatory;
    }

    public abstract void setMandatory(boolean state);

    @SuppressWarnings("allfinal")
    protected ActivityLoginBinding(DataBindingComponent bindingComponent, View root,
                                   RtImageView backgroundImage, TextureVideoView backgroundVideo,
                                   LoginButtonsBinding loginButtons,
                                   FrameLayout loginFragmentContainer,
                                   LinearLayout contentContainer,
                                   TextView mandatoryDescription,
                                   TextView mandatoryTitle,
                                   ImageView logo,
                                   FrameLayout progress,
                                   RtButton remindMeLaterButton,
                                   RevealColorView revealView,
                                   RtButton loginButton,
                                   RtButton secondaryLoginButton,
                                   FrameLayout buttonContainer,
                                   LinearLayout haveAccountContainer,
                                   RelativeLayout remindMeLaterContainer) {
        // 1 is the local field count that ViewDataBinding's constructor takes.
        super(bindingComponent, root, 1);
        this.backgroundImage = backgroundImage;
        this.backgroundVideo = backgroundVideo;
        this.loginButtons = loginButtons;
        // the included binding is contained in this one
        ViewDataBinding containedBinding = this.loginButtons;
        // Guarded so that a null included binding is stored without being linked.
        if (containedBinding != null) {
            // Setting mContainingBinding makes rebind requests from the included binding go
            // through this one.
            containedBinding.mContainingBinding = this;
        }
        this.loginFragmentContainer = loginFragmentContainer;
        this.contentContainer = contentContainer;
        this.mandatoryDescription = mandatoryDescription;
        this.mandatoryTitle = mandatoryTitle;
        this.logo = logo;
        this.progress = progress;
        this.remindMeLaterButton = remindMeLaterButton;
        this.revealView = revealView;
        this.loginButton = loginButton;
        this.secondaryLoginButton = secondaryLoginButton;
        this.buttonContainer = buttonContainer;
        this.haveAccountContainer = haveAccountContainer;
        this.remindMeLaterContainer = remindMeLaterContainer;
    }
}
