package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Binding for a bottom sheet layout. All fields are final and assigned once from the constructor
 * arguments.
 */
public final class FragmentAdidasMobileSsoBottomSheetBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Group group;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RtButton primaryButton;

    @NonNull
    public final RtButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Group errorGroup;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters are matched by position, and several share a type: two Groups, two ImageViews,
     * two RtButtons and four TextViews. A swap compiles and binds the wrong view.
     */
    public FragmentAdidasMobileSsoBottomSheetBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull RecyclerView recyclerView,
                                                      @NonNull Group group,
                                                      @NonNull ImageView firstIcon,
                                                      @NonNull ImageView secondIcon,
                                                      @NonNull AppCompatImageView closeIcon,
                                                      @NonNull RtButton primaryButton,
                                                      @NonNull RtButton secondaryButton,
                                                      @NonNull TextView titleText,
                                                      @NonNull TextView subtitleText,
                                                      @NonNull ProgressBar progressBar,
                                                      @NonNull TextView errorText,
                                                      @NonNull Group errorGroup,
                                                      @NonNull TextView footerText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.group = group;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.closeIcon = closeIcon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.errorGroup = errorGroup;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout given as rootView.
        return rootView;
    }
}
