/*
 * Shows or hides the title above a sliding-card RecyclerView from a nullable Boolean.
 * executeBindings turns showTitle into the title's visibility and the list's top padding. The
 * views come from an array of roots, and each root is tagged with this binding through setRootTag.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.ui.components.R;

public class ViewSlidingCardsBindingImpl extends ViewSlidingCardsBinding {

    /**
     * Bit 1 is showTitle and bit 2 a full refresh. Bits 4 to 32 are only added to the local copy
     * during a rebind.
     */
    public long dirtyFlags = -1L;

    public ViewSlidingCardsBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 2, null, null));
    }

    private ViewSlidingCardsBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        super(dataBindingComponent, viewArr[0], 0, (RecyclerView) bindings[1], (TextView) bindings[0]);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        float dimension;
        int visibility;
        boolean show;
        int titleVisibility;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean showTitle = this.showTitle;
        float paddingTop = 0.0f;
        if ((flags & 3) != 0) {
            // A null showTitle is treated as false, so the title is hidden.
            if (showTitle == null) {
                show = false;
            } else {
                show = showTitle.booleanValue();
            }
            if ((flags & 3) != 0) {
                flags = show ? flags | 8 | 32 : flags | 4 | 16;
            }
            // When shown, the list gets spacing_s of top padding and the title visibility 0
            // (VISIBLE). When hidden, for example showTitle false, the padding is 0 and the
            // visibility is 8 (GONE).
            if (show) {
                dimension = this.recyclerView.getResources().getDimension(R.dimen.spacing_s);
            } else {
                dimension = 0.0f;
            }
            if (show) {
                titleVisibility = 0;
            } else {
                titleVisibility = 8;
            }
            paddingTop = dimension;
            visibility = titleVisibility;
        } else {
            visibility = 0;
        }
        // Nothing is written unless bit 1 or bit 2 is set, so the zero defaults of the else branch
        // are never applied.
        if ((flags & 3) != 0) {
            ViewBindingAdapter.setPaddingTop(this.recyclerView, paddingTop);
            this.titleView.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
