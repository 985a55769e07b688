/*
 * Gives typed references to the login screen's views so callers skip repeated lookups. inflate
 * builds the tree from activity_login_core, attaches it to a parent if asked, and passes the root
 * to bind. bind finds each child by id and hands all of them to the private constructor, and the
 * resulting binding never changes. getRoot returns the ConstraintLayout to pass to setContentView
 * or to add to a parent. Instances come only from inflate or bind.
 */
package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.login.view.LoginViewsContainer;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.video.TextureVideoView;

/**
 * View binding of activity_login_core.xml, as the view binding generator writes it: one field per
 * view with an id.
 */
public final class ActivityLoginCoreBinding implements ViewBinding {
    /**
     * Kept private; callers reach the root only through getRoot, which returns it already typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtImageView backgroundImage;

    @NonNull
    public final TextureVideoView backgroundVideo;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final Toolbar includedToolbar;

    @NonNull
    public final LinearLayout loginContainer;

    @NonNull
    public final TextView loginHeader;

    @NonNull
    public final TextView loginSubheader;

    @NonNull
    public final LoginViewsContainer loginViewsContainer;

    @NonNull
    public final LinearLayout startJourneyButtonsContainer;

    @NonNull
    public final RtButton startJourneyButton;

    @NonNull
    public final RtButton startJourneyLoginButton;

    @NonNull
    public final LinearLayout loginWithAdidasContainer;

    @NonNull
    public final RtButton loginWithAdidasButton;

    @NonNull
    public final RtButton useDifferentAccountButton;

    @NonNull
    public final RtButton createNewAccountButton;

    @NonNull
    public final FrameLayout progressBarContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout loginFlowFragmentContainer;

    /**
     * Parameter order must match the argument order in bind exactly. Several parameters share a
     * type: five RtButtons, three LinearLayouts, two TextViews and two FrameLayouts. Swapping two
     * of the same type still compiles but binds the wrong view to a field.
     */
    private ActivityLoginCoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull RtImageView backgroundImage, @NonNull TextureVideoView backgroundVideo,
            @NonNull Guideline guidelineTop, @NonNull ImageView logo,
            @NonNull Toolbar includedToolbar, @NonNull LinearLayout loginContainer,
            @NonNull TextView loginHeader, @NonNull TextView loginSubheader,
            @NonNull LoginViewsContainer loginViewsContainer,
            @NonNull LinearLayout startJourneyButtonsContainer,
            @NonNull RtButton startJourneyButton, @NonNull RtButton startJourneyLoginButton,
            @NonNull LinearLayout loginWithAdidasContainer,
            @NonNull RtButton loginWithAdidasButton, @NonNull RtButton useDifferentAccountButton,
            @NonNull RtButton createNewAccountButton, @NonNull FrameLayout progressBarContainer,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout loginFlowFragmentContainer) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.backgroundVideo = backgroundVideo;
        this.guidelineTop = guidelineTop;
        this.logo = logo;
        this.includedToolbar = includedToolbar;
        this.loginContainer = loginContainer;
        this.loginHeader = loginHeader;
        this.loginSubheader = loginSubheader;
        this.loginViewsContainer = loginViewsContainer;
        this.startJourneyButtonsContainer = startJourneyButtonsContainer;
        this.startJourneyButton = startJourneyButton;
        this.startJourneyLoginButton = startJourneyLoginButton;
        this.loginWithAdidasContainer = loginWithAdidasContainer;
        this.loginWithAdidasButton = loginWithAdidasButton;
        this.useDifferentAccountButton = useDifferentAccountButton;
        this.createNewAccountButton = createNewAccountButton;
        this.progressBarContainer = progressBarContainer;
        this.progressBar = progressBar;
        this.loginFlowFragmentContainer = loginFlowFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginCoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no parent to build LayoutParams from, and the
        // layout_ attributes on the layout root are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginCoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself rather than the
        // parent. A non-null parent is still used to create matching LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_login_core, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginCoreBinding bind(@NonNull View rootView) {
        // findViewById searches rootView itself and all its descendants and returns the first
        // match. Each result is cast to its parameter's type, so a view of another class under
        // that id throws ClassCastException. The root must itself be a ConstraintLayout or the
        // cast at the start fails.
        return new ActivityLoginCoreBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backgroundImage),
                rootView.findViewById(R.id.backgroundVideo),
                rootView.findViewById(R.id.guidelineTop),
                rootView.findViewById(R.id.logo),
                rootView.findViewById(R.id.includedToolbar),
                rootView.findViewById(R.id.loginContainer),
                rootView.findViewById(R.id.loginHeader),
                rootView.findViewById(R.id.loginSubheader),
                rootView.findViewById(R.id.loginViewsContainer),
                rootView.findViewById(R.id.startJourneyButtonsContainer),
                rootView.findViewById(R.id.startJourneyButton),
                rootView.findViewById(R.id.startJourneyLoginButton),
                rootView.findViewById(R.id.loginWithAdidasContainer),
                rootView.findViewById(R.id.loginWithAdidasButton),
                rootView.findViewById(R.id.useDifferentAccountButton),
                rootView.findViewById(R.id.createNewAccountButton),
                rootView.findViewById(R.id.progressBarContainer),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.loginFlowFragmentContainer));
    }
}
