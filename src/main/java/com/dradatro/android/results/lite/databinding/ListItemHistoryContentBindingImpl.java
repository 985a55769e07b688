/*
 * Binds the history content row under a ConstraintLayout root. Seven ids are looked up into slots
 * 1 to 7, and the private constructor passes all eight slots to the superclass in its parameter
 * order. The rebind cycle resets flags without binding values.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.lite.R;

public class ListItemHistoryContentBindingImpl extends ListItemHistoryContentBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Index follows the put, not the line order. The average-heart-rate value takes 4, its
        // label 5 and its icon 6.
        sViewIds.put(R.id.content_distance_icon, 1);
        sViewIds.put(R.id.content_distance_label, 2);
        sViewIds.put(R.id.content_distance_value, 3);
        sViewIds.put(R.id.content_avg_heart_rate_value, 4);
        sViewIds.put(R.id.content_avg_heart_rate_icon, 6);
        sViewIds.put(R.id.content_avg_heart_rate_label, 5);
        sViewIds.put(R.id.content_duration_label, 7);
    }

    public long mDirtyFlags = -1L;

    public ListItemHistoryContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    private ListItemHistoryContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace: label 5, duration label 7, icon 6, value 4, distance icon 1, distance label 2,
        // root 0, distance value 3. Changing a put index requires updating the matching cast here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // rootLayout is the superclass field set from slot 0, the root.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit and asks for a rebind.
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the superclass was told there are no observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
