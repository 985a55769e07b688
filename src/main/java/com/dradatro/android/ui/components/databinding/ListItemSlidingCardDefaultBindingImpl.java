/*
 * Concrete binding for the default sliding card layout, which has no variables. A static id table
 * lets mapBindings find the image, title and description views by id, while the root container
 * takes slot 0. The mapped array is then split into typed fields, the binding is recorded on the
 * root, and a rebind is requested. executeBindings only clears the dirty flag.
 */
package com.dradatro.android.ui.components.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ListItemSlidingCardDefaultBindingImpl extends ListItemSlidingCardDefaultBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, so the binding stays pending until the first executeBindings sets it to 0.
     */
    public long dirtyFlags = -1;

    static {
        // The values are slot indices in the mapped array: 1 is the image, 2 the title and 3 the
        // description. Slot 0 is left for the root.
        viewIds.put(R.id.image, 1);
        viewIds.put(R.id.text_title, 2);
        viewIds.put(R.id.text_description, 3);
    }

    public ListItemSlidingCardDefaultBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Four slots cover the root plus the three ids in viewIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewIds));
    }

    // Views are mapped once, then handed to the superclass by index.
    private ListItemSlidingCardDefaultBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Traced: bindings[1] becomes imageView, bindings[3] descriptionView, bindings[2]
        // titleView and bindings[0] container, matching the superclass parameter order.
        super(dataBindingComponent, view, 0, (RtImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (LinearLayout) bindings[0]);
        this.container.setTag(null);
        // Stores this binding on the root view so that it can be found from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings sets the flags
            // to 0.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any id and value without storing anything, since nothing here reads a variable.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
