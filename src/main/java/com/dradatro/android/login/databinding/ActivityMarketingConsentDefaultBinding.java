/*
 * Declares the view fields and the two variable setters for the default marketing consent screen
 * and leaves the binding work to a subclass. The constructor stores the views it is handed, one
 * per parameter. The activity and the model live in protected fields that subclasses assign
 * through the abstract setters.
 */
package com.dradatro.android.login.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The ten view fields are final and assigned only in the constructor, so the set of views a
 * binding refers to never changes after construction.
 */
public abstract class ActivityMarketingConsentDefaultBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.view.View bottomGradient;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.support.constraint.Guideline guidelineEnd;
    @NonNull
    public final android.support.constraint.Guideline guidelineStart;
    @NonNull
    public final com.dradatro.android.ui.components.imageview.RtImageView image;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton primaryButton;
    /**
     * These are protected rather than public because the subclass writes them in its setters and
     * reads them when it binds.
     */
    protected com.dradatro.android.marketingconsent.MarketingConsentActivity mActivity;
    protected com.dradatro.android.marketingconsent.MarketingConsentModel mModel;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton secondaryButton;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.view.View topGradient;

    /**
     * Callers must pass the views in exactly this order. Several neighbouring parameters share a
     * type, such as the two Guidelines and the two RtButtons, so a swap would still compile.
     */
    protected ActivityMarketingConsentDefaultBinding(android.databinding.DataBindingComponent bindingComponent, View root
        , android.view.View bottomGradient
        , android.widget.TextView title
        , android.support.constraint.Guideline guidelineEnd
        , android.support.constraint.Guideline guidelineStart
        , com.dradatro.android.ui.components.imageview.RtImageView image
        , com.dradatro.android.ui.components.button.RtButton primaryButton
        , android.widget.ScrollView scrollView
        , com.dradatro.android.ui.components.button.RtButton secondaryButton
        , android.widget.TextView subtitle
        , android.view.View topGradient
    ) {
        // The 0 tells the base binding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.bottomGradient = bottomGradient;
        this.title = title;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.image = image;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.topGradient = topGradient;
    }
    /**
     * Null is allowed for both variables.
     */
    public abstract void setActivity(@Nullable com.dradatro.android.marketingconsent.MarketingConsentActivity Activity);
    public abstract void setModel(@Nullable com.dradatro.android.marketingconsent.MarketingConsentModel Model);
}
