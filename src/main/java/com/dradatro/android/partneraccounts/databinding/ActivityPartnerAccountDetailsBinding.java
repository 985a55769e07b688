package com.dradatro.android.partneraccounts.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * Holds the views of the partner account details screen. Every field is final, non-null and set
 * once by the constructor, so a binding never changes which view it points at.
 */
public final class ActivityPartnerAccountDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RtButton button;

    @NonNull
    public final TextView description;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView detailsText;

    @NonNull
    public final Group details;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView header;

    @NonNull
    public final Group error;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView status;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Group progress;

    @NonNull
    public final View footerDivider;

    /**
     * Arguments are positional. Several share a type (TextView, Group), so swapping two of them
     * still compiles but binds the wrong view. Keep this order in step with the caller.
     */
    public ActivityPartnerAccountDetailsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RtButton button,
            @NonNull TextView description,
            @NonNull Group contentGroup,
            @NonNull TextView detailsText,
            @NonNull Group details,
            @NonNull TextView errorText,
            @NonNull TextView footerText,
            @NonNull TextView header,
            @NonNull Group error,
            @NonNull TextView subtitle,
            @NonNull ImageView icon,
            @NonNull TextView status,
            @NonNull LottieAnimationView lottieView,
            @NonNull TextView title,
            @NonNull Group progress,
            @NonNull View footerDivider) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.description = description;
        this.contentGroup = contentGroup;
        this.detailsText = detailsText;
        this.details = details;
        this.errorText = errorText;
        this.footerText = footerText;
        this.header = header;
        this.error = error;
        this.subtitle = subtitle;
        this.icon = icon;
        this.status = status;
        this.lottieView = lottieView;
        this.title = title;
        this.progress = progress;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // rootLayout is the view to attach or pass to setContentView; the other fields are views
        // inside it.
        return rootLayout;
    }
}
