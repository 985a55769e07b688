/*
 * Implements the participant list binding, switching between the list and its empty text based on
 * showEmptyState. setShowEmptyState stores the value, marks bit 1 dirty and asks for a rebind,
 * while invalidateAll marks bit 2. executeBindings takes and clears the flags under the lock. It
 * updates both views only when bit 1 or bit 2 was set.
 */
package com.dradatro.android.adidascommunity.databinding;

import com.dradatro.android.adidascommunity.BR;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.CallbackRegistry;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.zendesk.R;

public class ViewParticipantsCompactBindingImpl extends ViewParticipantsCompactBinding {
    public long mDirtyFlags = -1;

    public ViewParticipantsCompactBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // No id table is passed, so the 3 slots are found from view tags: slot 0 is the
        // FrameLayout root, 1 is the list and 2 is the empty text.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private ViewParticipantsCompactBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[2], (RecyclerView) bindings[1]);
        // The tags used to locate the views are cleared once the views are bound.
        this.emptyText.setTag(null);
        this.participantsList.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void setShowEmptyState(boolean showEmpty) {
        this.showEmptyState = showEmpty;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.showEmptyState);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean showEmpty = this.showEmptyState;
        // Mask 3 covers bit 1 from the setter and bit 2 from invalidateAll; either one triggers an
        // update of both views.
        long changedFlags = dirtyFlags & 3L;
        int emptyTextVisibility = 0;
        int listVisibility = 0;
        // For example, showEmpty true gives the empty text 0 (VISIBLE) and the list 8 (GONE), and
        // false gives the reverse.
        if (changedFlags != 0L) {
            if (changedFlags != 0L) {
                if (showEmpty) {
                    dirtyFlags = dirtyFlags | 8L | 32L;
                } else {
                    dirtyFlags = dirtyFlags | 4L | 16L;
                }
            }
            // The empty text and the list are shown alternately.
            emptyTextVisibility = showEmpty ? 0 : 8;
            listVisibility = showEmpty ? 8 : 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            this.emptyText.setVisibility(emptyTextVisibility);
            this.participantsList.setVisibility(listVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.showEmptyState == variableId) {
            // The value is unboxed, so a null or non-Boolean variable throws instead of being
            // ignored.
            setShowEmptyState((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
