/*
 * Binds a MarketingConsentActivity and a MarketingConsentModel to the default consent layout. The
 * constructor locates eleven views once, the setters record in mDirtyFlags which variable changed,
 * and executeBindings pushes the model's title, subtitle, button texts and image into the views
 * and wires both buttons to the activity. Bit 0x1 marks the activity, 0x2 the model and 0x4 a full
 * refresh, and the masks 0x5 and 0x6 pick which half of the work a pass does. The title goes
 * through bindHtmlText, and model fields are read again only when setModel or invalidateAll marks
 * them dirty.
 */
package com.dradatro.android.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradatro.android.login.BR;
import com.dradatro.android.login.R;
import com.dradatro.android.marketingconsent.MarketingConsentActivity;

public class ActivityMarketingConsentDefaultBindingImpl extends ActivityMarketingConsentDefaultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound expression: the scroll view and the two gradients take
        // slots 6 to 8 and the guidelines take slots 9 and 10. Slot 0 is the root and slots 1 to 5
        // are the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 6);
        sViewsWithIds.put(R.id.topGradient, 7);
        sViewsWithIds.put(R.id.bottomGradient, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Reused click listeners; a rebind only changes which activity they call.
     */
    private OnClickListenerImpl mPrimaryActionListener;
    private OnClickListenerImpl1 mSecondaryActionListener;

    public ActivityMarketingConsentDefaultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 11-slot array, and the private constructor casts it to the view
        // types the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMarketingConsentDefaultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 8 bottom gradient, 3 title, 9 and 10 guidelines, 1 image, 4 primary
        // button, 6 scroll view, 5 secondary button, 2 subtitle, 7 top gradient.
        super(bindingComponent, root
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.Guideline) bindings[9]
            , (android.support.constraint.Guideline) bindings[10]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[4]
            , (android.widget.ScrollView) bindings[6]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            );
        // Tags are cleared only on the views found by binding tag, including the root. The id-only
        // views were found through sViewsWithIds.
        this.title.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.subtitle.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // The first pass is a full refresh, because 0x4 & 0x5 and 0x4 & 0x6 are both nonzero.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Assigning 0x4 outright is enough because it satisfies both masks, which makes any pending
     * variable bits redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BR id to the typed setters. An unknown id leaves the state untouched and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((MarketingConsentActivity) variable);
        }
        else if (BR.model == variableId) {
            setModel((com.dradatro.android.marketingconsent.MarketingConsentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are registered, so edits to a model's fields after setModel need
     * another setModel or invalidateAll before they appear.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes the field, marks bit 0x1 and notifies listeners of BR.activity before requesting a
     * rebind.
     */
    @Override
    public void setActivity(@Nullable com.dradatro.android.marketingconsent.MarketingConsentActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, so the next pass reads every model field again even if only one changed.
     */
    @Override
    public void setModel(@Nullable com.dradatro.android.marketingconsent.MarketingConsentModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Takes a snapshot of the flags and clears them in one locked step. The rest of the pass works
     * only from that snapshot and from local copies of mActivity and mModel.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dradatro.android.marketingconsent.MarketingConsentActivity activity = mActivity;
        java.lang.String modelPrimaryButtonText = null;
        java.lang.String modelTitleText = null;
        int modelImageResource = 0;
        java.lang.String modelSubtitleText = null;
        com.dradatro.android.login.databinding.ActivityMarketingConsentDefaultBindingImpl.OnClickListenerImpl activityOnPrimaryActionClickedAndroidViewViewOnClickListener = null;
        com.dradatro.android.marketingconsent.MarketingConsentModel model = mModel;
        java.lang.String modelSecondaryButtonText = null;
        com.dradatro.android.login.databinding.ActivityMarketingConsentDefaultBindingImpl.OnClickListenerImpl1 activityOnSecondaryActionClickedAndroidViewViewOnClickListener = null;

        // Runs for the activity bit or a full refresh. Example: flags 0x1 give 0x1 & 0x5 = 1,
        // while 0x1 & 0x6 = 0, so the texts are not touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null activity leaves both listener locals null, which later removes click
                // handling from both buttons.
                if (activity != null) {
                    // read activity.onPrimaryActionClicked(android.view.View)
                    if (mPrimaryActionListener == null) {
                        mPrimaryActionListener = new OnClickListenerImpl();
                    }
                    mPrimaryActionListener.value = activity;
                    activityOnPrimaryActionClickedAndroidViewViewOnClickListener = mPrimaryActionListener;
                    // read activity.onSecondaryActionClicked(android.view.View)
                    if (mSecondaryActionListener == null) {
                        mSecondaryActionListener = new OnClickListenerImpl1();
                    }
                    mSecondaryActionListener.value = activity;
                    activityOnSecondaryActionClickedAndroidViewViewOnClickListener = mSecondaryActionListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model every text stays null and the image resource stays 0 when they
                // are bound.
                if (model != null) {
                    // read model.imageResource
                    modelImageResource = model.imageResource;
                    // read model.primaryButtonText
                    modelPrimaryButtonText = model.primaryButtonText;
                    // read model.titleText
                    modelTitleText = model.titleText;
                    // read model.subtitleText
                    modelSubtitleText = model.subtitleText;
                    // read model.secondaryButtonText
                    modelSecondaryButtonText = model.secondaryButtonText;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The title goes through the HTML adapter, while the subtitle and the button labels go
            // to TextViewBindingAdapter.ˏ as plain strings.
            com.dradatro.android.databinding.BindingAdapters.bindHtmlText(this.title, modelTitleText);
            com.dradatro.android.databinding.BindingAdapters.bindImageResource(this.image, modelImageResource);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.primaryButton, modelPrimaryButtonText);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.secondaryButton, modelSecondaryButtonText);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.subtitle, modelSubtitleText);
        }
        // Listener assignment comes after the view updates and runs only on passes with the
        // activity or full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {

            this.primaryButton.setOnClickListener(activityOnPrimaryActionClickedAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(activityOnSecondaryActionClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached; onClick calls
         * onPrimaryActionClicked on it.
         */
        MarketingConsentActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrimaryActionClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Forwards secondary button clicks to onSecondaryActionClicked.
         */
        MarketingConsentActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSecondaryActionClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
