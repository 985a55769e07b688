/*
 * Binds a nullable MarketingOption to a single Switch that is also the root view. The constructor
 * maps a one-slot array, hands slot 0 to the superclass as the switch, clears its tag and sets the
 * invalidate-all bit. setMarketingOption or setVariable marks bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, reads the option's text and checked
 * state, and applies the checked state and then the text to the switch.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.AppLinks;

public class ItemMarketingConsentBindingImpl extends ItemMarketingConsentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id: the layout has just the root, which goes in slot 0.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemMarketingConsentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A length of 1 is enough because the switch is the root, at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMarketingConsentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[0]
            );
        this.consentSwitch.setTag(null);
        setRootTag(root);
        // Sets the bits to 0x2 so the first pass sets the switch even when no option was given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is handled; other ids return false and a value of the wrong type fails the
        // cast.
        if (38 == variableId) {
            setMarketingOption((com.dradatro.android.events.data.challenge.MarketingOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMarketingOption(@Nullable com.dradatro.android.events.data.challenge.MarketingOption MarketingOption) {
        this.marketingOption = MarketingOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringResourceTextMarketingOptionTextMarketingOptiongetTextConsentSwitchGetStringAndroidStringMarketingOptionTextVal = null;
        boolean marketingOptionChecked = false;
        com.dradatro.android.events.data.challenge.MarketingOption marketingOption = this.marketingOption;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null option the switch gets checked false and a null text, so an earlier
            // option's state is cleared.
            if (marketingOption != null) {
                // read marketingOption.text
                stringResourceTextMarketingOptionTextMarketingOptiongetTextConsentSwitchGetStringAndroidStringMarketingOptionTextVal = marketingOption.getText();
                // read marketingOption.checked
                marketingOptionChecked = marketingOption.isChecked();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setChecked runs before the text call, and both run only when the 0x3 mask matches.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.consentSwitch, marketingOptionChecked);
            AppLinks.a(this.consentSwitch, stringResourceTextMarketingOptionTextMarketingOptiongetTextConsentSwitchGetStringAndroidStringMarketingOptionTextVal);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): marketingOption
        flag 1 (0x2L): null
    flag mapping end*/
}
