/*
 * Binds a MarketingConsentActivity and a MarketingConsentModel to a ten-view layout whose root is
 * a FrameLayout. The constructor locates the views once. After that, setActivity, setModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings later reads and
 * clears those bits to decide which views to refresh. The activity bit drives the two button click
 * listeners, the model bit drives the texts, the image and the content list visibility, and the
 * invalidate-all bit drives both. Model fields are read as plain values, so a change inside a
 * model that is already set shows only after setModel or invalidateAll is called again.
 */
package com.dradatro.android.login.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradatro.android.login.BR;
import com.dradatro.android.login.R;
import com.dradatro.android.marketingconsent.MarketingConsentActivity;

/**
 * All mutable binding state is in mDirtyFlags: bit 0x1 is the activity, 0x2 the model and 0x4
 * invalidate all. Each read or write of it in the methods below happens under synchronized(this),
 * so setters on other threads and executeBindings do not lose bits.
 */
public class ActivityMarketingConsentCustomBindingImpl extends ActivityMarketingConsentCustomBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array.
     * The two guidelines land in slots 8 and 9, after the eight tagged views in slots 0 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_end, 8);
        sViewsWithIds.put(R.id.guideline_start, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Each listener object is created once and reused across rebinds; a rebind only repoints its
     * value field at the current activity.
     */
    private OnClickListenerImpl mPrimaryActionListener;
    private OnClickListenerImpl1 mSecondaryActionListener;

    /**
     * mapBindings walks root and returns a 10-slot array. Tagged views fill slots by their binding
     * tag and the guidelines fill slots through sViewsWithIds, then the private constructor casts
     * each slot.
     */
    public ActivityMarketingConsentCustomBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMarketingConsentCustomBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots passed to the base class: 4 content list, 3 subtitle, 7 title, 8 and 9 guidelines,
        // 5 primary button, 1 image, 6 secondary button. A cast throws ClassCastException if a
        // slot holds a different view type.
        super(bindingComponent, root
            , (com.dradatro.android.ui.components.contentlist.RtContentList) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.Guideline) bindings[8]
            , (android.support.constraint.Guideline) bindings[9]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[6]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.contentList.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        // The root (slot 0) and the text view in slot 2 have no field in the base class, so this
        // class keeps them as private fields.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.image.setTag(null);
        // Stores this binding on the root view under the data binding tag key, where the library
        // looks up an existing binding for a view.
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        // Overwrites the all-ones initial value with the invalidate-all bit alone. The first
        // executeBindings then passes both the 0x5 and 0x6 tests and binds listeners, texts and
        // image even if no variable was ever set.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Assigns rather than ORs, because 0x4 alone already passes both masks and makes any pending
     * 0x1 or 0x2 bit redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter or invalidateAll call until the next executeBindings clears the
     * flags.
     */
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
     * Dispatches by BR id to the typed setters and returns false for any other id. The casts throw
     * ClassCastException when a known id gets a value of the wrong type.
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
     * Nothing is observed, so this returns false, and changes made inside the model are not picked
     * up on their own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The field is written before bit 0x1 is set, so the rebind reads the new activity. A null
     * activity removes both button listeners on the next pass.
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
     * Same pattern with bit 0x2. A null model makes the next pass bind null texts and image
     * resource 0, and pass false for the content list.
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
     * Copies and zeroes mDirtyFlags in one locked step. A setter that runs during this pass sets
     * fresh bits and schedules another pass rather than being lost.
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
        java.util.List<java.lang.String> modelContentItems = null;
        java.lang.String modelDescription = null;
        com.dradatro.android.marketingconsent.MarketingConsentModel model = mModel;
        java.lang.String modelSubtitleText = null;
        java.lang.String modelSecondaryButtonText = null;
        com.dradatro.android.login.databinding.ActivityMarketingConsentCustomBindingImpl.OnClickListenerImpl activityOnPrimaryActionClickedAndroidViewViewOnClickListener = null;
        boolean modelContentItemsNotNull = false;
        com.dradatro.android.login.databinding.ActivityMarketingConsentCustomBindingImpl.OnClickListenerImpl1 activityOnSecondaryActionClickedAndroidViewViewOnClickListener = null;

        // 0x5 means the activity bit or invalidate all. Example: after setModel alone the flags
        // are 0x2, 0x2 & 0x5 is 0, and the listeners are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null activity both listener locals stay null, and the setOnClickListener
                // calls below clear the buttons' listeners.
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
        // 0x6 means the model bit or invalidate all. After setActivity alone the flags are 0x1,
        // 0x1 & 0x6 is 0, and this block and the view updates below are skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves the defaults: null strings, image resource 0 and a null item
                // list.
                if (model != null) {
                    // read model.imageResource
                    modelImageResource = model.imageResource;
                    // read model.primaryButtonText
                    modelPrimaryButtonText = model.primaryButtonText;
                    // read model.contentItems
                    modelContentItems = model.contentItems;
                    // read model.titleText
                    modelTitleText = model.titleText;
                    // read model.description
                    modelDescription = model.description;
                    // read model.subtitleText
                    modelSubtitleText = model.subtitleText;
                    // read model.secondaryButtonText
                    modelSecondaryButtonText = model.secondaryButtonText;
                }


                // read model.contentItems != null
                modelContentItemsNotNull = (modelContentItems) != (null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only the presence of the item list is bound here, so an empty but non-null list
            // still passes true.
            com.dradatro.android.databinding.BindingAdapters.bindVisibility(this.contentList, modelContentItemsNotNull);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.subtitleView, modelTitleText);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.titleView, modelDescription);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.mboundView2, modelSubtitleText);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.primaryButton, modelPrimaryButtonText);
            // Receives 0 when the model is null.
            com.dradatro.android.databinding.BindingAdapters.bindImageResource(this.image, modelImageResource);
            android.databinding.adapters.TextViewBindingAdapter.ˏ(this.secondaryButton, modelSecondaryButtonText);
        }
        // Repeats the 0x5 test, so the buttons get their listeners only on passes where the
        // activity side is dirty.
        if ((dirtyFlags & 0x5L) != 0) {

            this.primaryButton.setOnClickListener(activityOnPrimaryActionClickedAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(activityOnSecondaryActionClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target activity, repointed on each rebind. onClick forwards the clicked view to
         * onPrimaryActionClicked.
         */
        MarketingConsentActivity value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrimaryActionClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same forwarding for the secondary button, to onSecondaryActionClicked.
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
