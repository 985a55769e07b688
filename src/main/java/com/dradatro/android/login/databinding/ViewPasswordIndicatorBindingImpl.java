/*
 * Binds a password strength indicator layout with several root views to one StrengthIndicatorData
 * variable. setStrengthData or invalidateAll marks dirty bits. executeBindings then reads the
 * icon, icon tint and progress from the data and pushes them into the icon, tint helper and
 * progress bar.
 */
package com.dradatro.android.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import bolts.AppLinks;

public class ViewPasswordIndicatorBindingImpl extends ViewPasswordIndicatorBinding {

    public ViewPasswordIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // This layout has several root views, so the roots array is mapped into 3 slots with no
        // includes or id table; the superclass receives roots[0] as its root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, null));
    }
    private ViewPasswordIndicatorBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (com.dradatro.android.ui.components.progressbar.RtProgressBar) bindings[2]
            , (android.widget.TextView) bindings[0]
            );
        this.icon.setTag(null);
        this.progress.setTag(null);
        this.strength.setTag(null);
        // The tag is set on every root so the binding can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the first executeBindings applies values even if
                // strengthData was never set.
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
        // Id 2 selects strengthData, the same id setStrengthData notifies; other ids return false.
        if (2 == variableId) {
            setStrengthData((com.dradatro.android.login.registration.view.StrengthIndicatorData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrengthData(@Nullable com.dradatro.android.login.registration.view.StrengthIndicatorData StrengthData) {
        this.mStrengthData = StrengthData;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so each call to setStrengthData, even with the same
            // object, re-applies all three values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        float strengthDataProgress = 0.0f;
        int strengthDataIcon = 0;
        int strengthDataIconTint = 0;
        com.dradatro.android.login.registration.view.StrengthIndicatorData strengthData = mStrengthData;

        // For null strengthData the defaults stay: icon 0, tint 0 and progress 0.0f, and those
        // zeros are still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (strengthData != null) {
                    // read strengthData.icon
                    strengthDataIcon = strengthData.icon;
                    // read strengthData.iconTint
                    strengthDataIconTint = strengthData.iconTint;
                    // read strengthData.progress
                    strengthDataProgress = strengthData.progress;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageResource(strengthDataIcon);
            // The icon view and the tint value read from strengthData are passed to AppLinks.F1.
            AppLinks.F1(this.icon, strengthDataIconTint);
            // The progress read from strengthData, or 0.0f when it is null, is passed with true as
            // the second argument.
            this.progress.setProgress(strengthDataProgress, true);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): strengthData
        flag 1 (0x2L): null
    flag mapping end*/
}
