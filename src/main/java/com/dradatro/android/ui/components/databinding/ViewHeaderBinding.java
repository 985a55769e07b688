/*
 * Binds three header views, a title, a description and an action button, to title, text and type
 * values, and redraws only the parts whose dirty bits are set. The constructor and invalidateAll
 * set the invalidate-all bit and request a rebind. executeBindings snapshots and clears the bits
 * under the lock, then updates the views outside it. Type picks whether the button or the
 * description is visible, and text feeds both.
 */
package com.dradatro.android.ui.components.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.ui.components.button.RtButton;

public class ViewHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    public final RtButton actionButton;
    public final TextView descriptionView;
    // Dirty bits: 0x1 title, 0x2 type, 0x4 text, 0x8 invalidate all.
    private long dirtyFlags;
    private String title;
    private String text;
    private Integer type;
    public final TextView titleView;

    public ViewHeaderBinding(DataBindingComponent bindingComponent, View[] views) {
        super(bindingComponent, views[0], 0);
        this.dirtyFlags = -1;
        // mapBindings fills a three-slot array from the root views: slot 0 is the title, slot 1
        // the description and slot 2 the button.
        Object[] bindings = mapBindings(bindingComponent, views, 3, includedLayouts, viewsWithIds);
        this.actionButton = (RtButton) bindings[2];
        this.actionButton.setTag(null);
        this.descriptionView = (TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.titleView = (TextView) bindings[0];
        this.titleView.setTag(null);
        setRootTag(views);
        synchronized (this) {
            // Replaces the initial all-ones value with only the invalidate-all bit, which every
            // mask below includes, so the first pass draws every view.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        Integer type;
        long flags;
        String title;
        int buttonVisibility = 0;
        int descriptionVisibility = 0;
        synchronized (this) {
            // Flags are copied and reset while locked, so a bit marked during the pass is kept for
            // the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        title = this.title;
        type = this.type;
        String text = this.text;
        // Mask 10 means type or invalidate-all. A null type unboxes to 0. Type 1 shows the button
        // and hides the description, type 0 does the reverse, and any other value, say 2, hides
        // both.
        if ((10 & flags) != 0) {
            int typeValue = DynamicUtil.safeUnbox(type);
            int showButton = typeValue == 1 ? 1 : 0;
            int showDescription = typeValue == 0 ? 1 : 0;
            if ((10 & flags) != 0) {
                if (showButton != 0) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }
            if ((10 & flags) != 0) {
                if (showDescription != 0) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden view takes no layout space.
            buttonVisibility = showButton != 0 ? 0 : 8;
            descriptionVisibility = showDescription != 0 ? 0 : 8;
        }
        // Mask 12 means text or invalidate-all. The same text goes to both the button and the
        // description, whichever one is showing.
        if ((12 & flags) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, text);
            TextViewBindingAdapter.setText(this.descriptionView, text);
        }
        if ((10 & flags) != 0) {
            this.actionButton.setVisibility(buttonVisibility);
            this.descriptionView.setVisibility(descriptionVisibility);
        }
        // Mask 9 means title or invalidate-all.
        if ((9 & flags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit counts as pending until executeBindings clears it, including the
            // invalidate-all bit set by the constructor or invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
