package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.login.view.LoginViewsContainer;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.video.TextureVideoView;

/**
 * View binding holding the views of the core login screen. Every field is set once in the
 * constructor and never changes.
 */
public final class ActivityLoginCoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RtImageView imageView;

    @NonNull
    public final TextureVideoView videoView;

    @NonNull
    public final RtButton primaryButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View view;

    @NonNull
    public final Group group;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final LoginViewsContainer loginViewsContainer;

    @NonNull
    public final RtButton secondaryButton;

    @NonNull
    public final LinearLayoutCompat socialButtonsLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NoTouchFrameLayout touchLayout;

    @NonNull
    public final RtButton tertiaryButton;

    @NonNull
    public final LinearLayoutCompat buttonsLayout;

    @NonNull
    public final RtButton fourthButton;

    @NonNull
    public final RtButton fifthButton;

    /**
     * Arguments are assigned by position, and several share a type: five RtButtons, two TextViews
     * and two LinearLayoutCompats. A swapped pair compiles silently and binds the wrong view.
     */
    public ActivityLoginCoreBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull RtImageView imageView, @NonNull TextureVideoView videoView,
                                     @NonNull RtButton primaryButton, @NonNull Guideline guideline,
                                     @NonNull View view, @NonNull Group group,
                                     @NonNull FrameLayout frameLayout, @NonNull TextView primaryText,
                                     @NonNull TextView secondaryText,
                                     @NonNull LoginViewsContainer loginViewsContainer,
                                     @NonNull RtButton secondaryButton,
                                     @NonNull LinearLayoutCompat socialButtonsLayout,
                                     @NonNull ImageView logoImage, @NonNull ProgressBar progressBar,
                                     @NonNull NoTouchFrameLayout touchLayout,
                                     @NonNull RtButton tertiaryButton,
                                     @NonNull LinearLayoutCompat buttonsLayout,
                                     @NonNull RtButton fourthButton, @NonNull RtButton fifthButton) {
        // Field order follows parameter order; keep both in step when adding or removing a view.
        this.rootView = rootView;
        this.imageView = imageView;
        this.videoView = videoView;
        this.primaryButton = primaryButton;
        this.guideline = guideline;
        this.view = view;
        this.group = group;
        this.frameLayout = frameLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.loginViewsContainer = loginViewsContainer;
        this.secondaryButton = secondaryButton;
        this.socialButtonsLayout = socialButtonsLayout;
        this.logoImage = logoImage;
        this.progressBar = progressBar;
        this.touchLayout = touchLayout;
        this.tertiaryButton = tertiaryButton;
        this.buttonsLayout = buttonsLayout;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout passed in, the top of the bound hierarchy.
        return rootView;
    }
}
