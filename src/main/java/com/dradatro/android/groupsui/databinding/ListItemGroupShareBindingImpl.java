/*
 * Binds the share row. Three slots hold the root LinearLayout and its image and name views, but
 * only the root is kept, as layout. The binding is stored on the root and a pass is scheduled;
 * with no expressions, the pass only clears mDirtyFlags. The member item binding includes this
 * layout and drives it through invalidateAll, hasPendingBindings and executeBindings.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ListItemGroupShareBindingImpl extends ListItemGroupShareBinding {

    public static final android.util.SparseIntArray viewIds;

    public long mDirtyFlags = -1L;

    public ListItemGroupShareBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Three slots: the root at 0, then the image and name ids at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private ListItemGroupShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, (LinearLayout) objects[0]);
        // Type-checks bound views that are not kept as fields
        RtImageView image = (RtImageView) objects[1];
        TextView name = (TextView) objects[2];
        // layout is slot 0, the root itself, so this clears the root's tag after mapBindings has
        // read it.
        this.layout.setTag(null);
        root.setTag(com.dradatro.android.zendesk.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(com.dradatro.android.results.lite.R.id.name, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
