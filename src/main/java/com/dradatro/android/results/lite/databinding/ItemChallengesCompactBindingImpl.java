/*
 * Binds a list item whose only view, the root, is a ChallengeProgressCardView with no binding
 * expressions, so executeBindings only clears the dirty flag. invalidateAll sets the single dirty
 * bit and schedules a rebind, and hasPendingBindings reports that bit until the bind runs.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.challenges.features.compactview.progresscard.view.ChallengeProgressCardView;

public class ItemChallengesCompactBindingImpl extends ItemChallengesCompactBinding {

    public long dirtyFlags;

    public ItemChallengesCompactBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills one slot, the root at index 0, with no includes or id-mapped views;
        // that slot is the card view.
        super(dataBindingComponent, view, 0, (ChallengeProgressCardView) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        this.progressCard.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, as the layout has nothing else to track.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never marks the binding dirty.
        return false;
    }
}
