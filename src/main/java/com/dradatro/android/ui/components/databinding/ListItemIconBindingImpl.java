/*
 * Binds a title string and an icon drawable to a list row with an icon. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then writes only the views
 * whose bits are set, after taking and clearing the flags under the instance lock.
 */
package com.dradatro.android.ui.components.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

public class ListItemIconBindingImpl extends ListItemIconBinding {

    /**
     * Bit 1 is the title, bit 2 the icon and bit 4 a full refresh; -1 sets all bits until the
     * constructor's invalidateAll replaces them.
     */
    public long dirtyFlags = -1L;

    public ListItemIconBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, null));
    }

    private ListItemIconBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = this.title;
        Drawable icon = this.icon;
        long titleFlags = flags & 5;
        // Mask 6 means icon or full refresh, and mask 5 means title or full refresh. A lone
        // setIcon leaves the flags at 2, so only the image is updated.
        if ((flags & 6) != 0) {
            this.iconView.setImageDrawable(icon);
        }
        if (titleFlags != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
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
    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both masks, so a full refresh rewrites both the icon and the title.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
