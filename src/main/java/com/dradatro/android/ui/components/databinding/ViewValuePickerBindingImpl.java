/*
 * Binds a value picker's label, value and unit texts and the label's visibility. Each setter
 * stores its value, sets its own dirty bit, notifies its property id and requests a rebind.
 * executeBindings then updates only the views whose bit, or the full-refresh bit 16, is set. The
 * divider view is tagged but not bound.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewValuePickerBindingImpl extends ViewValuePickerBinding {

    /**
     * Bits: 1 value, 2 unit, 4 labelVisible, 8 label, 16 full refresh.
     */
    public long dirtyFlags = -1L;

    public ViewValuePickerBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 4, null, null));
    }

    private ViewValuePickerBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // Slot 0 is the value view, 1 the unit view, 2 the divider and 3 the label view.
        super(dataBindingComponent, viewArr[0], 0, (View) bindings[2], (TextView) bindings[3], (TextView) bindings[0],
                (TextView) bindings[1]);
        this.divider.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.unitView.setTag(null);
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String value = this.value;
        String unit = this.unit;
        Boolean labelVisible = this.labelVisible;
        String label = this.label;
        // Each mask pairs a property bit with bit 16: 17 for value, 18 for unit, 20 for label
        // visibility and 24 for label text. After setUnit alone the flags are 2, and only 2 & 18
        // is nonzero, so only the unit text changes.
        long valueFlags = flags & 17;
        long unitFlags = flags & 18;
        long labelVisibleFlags = flags & 20;
        boolean showLabel = false;
        // A null labelVisible leaves showLabel false, which hides the label (GONE).
        if (labelVisibleFlags != 0 && labelVisible != null) {
            showLabel = labelVisible.booleanValue();
        }
        if ((flags & 24) != 0) {
            TextViewBindingAdapter.setText(this.labelView, label);
        }
        if (labelVisibleFlags != 0) {
            this.labelView.setVisibility(BindingConversions.toVisibility(showLabel));
        }
        if (valueFlags != 0) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }
        if (unitFlags != 0) {
            TextViewBindingAdapter.setText(this.unitView, unit);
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
    public void setLabel(String str) {
        this.label = str;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLabelVisible(Boolean bool) {
        this.labelVisible = bool;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setValue(String str) {
        this.value = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setUnit(String str) {
        this.unit = str;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 passes every mask, so a full refresh rewrites the label text, label visibility,
            // value and unit.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }
}
