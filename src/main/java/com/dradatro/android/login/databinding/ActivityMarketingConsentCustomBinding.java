/*
 * Base binding for the marketing consent screen. It keeps final references to the title, subtitle,
 * image, content list, two buttons and two guidelines, which the constructor receives already
 * resolved. It also holds the model and activity variables, which subclasses fill through the
 * abstract setters. The super constructor is given 0 as its local field count.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.marketingconsent.MarketingConsentActivity;
import com.dradatro.android.marketingconsent.MarketingConsentModel;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.contentlist.RtContentList;
import com.dradatro.android.ui.components.imageview.RtImageView;

@SuppressWarnings("all")
public abstract class ActivityMarketingConsentCustomBinding extends ViewDataBinding {
    /**
     * Protected so that an implementing subclass can store the value passed to setModel; activity
     * below is kept the same way for setActivity.
     */
    protected MarketingConsentModel model;

    @NonNull
    public final RtContentList contentList;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final RtButton primaryButton;

    @NonNull
    public final RtImageView imageView;

    @NonNull
    public final RtButton secondaryButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final Guideline startGuideline;

    protected MarketingConsentActivity activity;

    @SuppressWarnings("allfinal")
    protected ActivityMarketingConsentCustomBinding(DataBindingComponent bindingComponent, View root,
                                                    RtContentList contentList, TextView titleView, TextView subtitleView,
                                                    Guideline startGuideline, Guideline endGuideline, RtButton primaryButton,
                                                    RtImageView imageView, RtButton secondaryButton) {
        super(bindingComponent, root, 0);
        this.contentList = contentList;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.primaryButton = primaryButton;
        this.imageView = imageView;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Both setters accept null, as their Nullable annotations show.
     */
    public abstract void setModel(@Nullable MarketingConsentModel Model);

    public abstract void setActivity(@Nullable MarketingConsentActivity Activity);
}
