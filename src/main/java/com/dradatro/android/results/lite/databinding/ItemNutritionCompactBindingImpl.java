/*
 * Binds a five-view item whose root ConstraintLayout is also the superclass's container. The
 * image, title, subtitle and button ids are looked up under root into slots 1 to 4. The private
 * constructor hands all five slots to the superclass in its parameter order. The dirty flags drive
 * only an empty rebind.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.react.R;

public class ItemNutritionCompactBindingImpl extends ItemNutritionCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // The ids come from several R classes. The table uses only their int values to choose a
        // slot.
        sViewIds.put(R.id.image, 1);
        sViewIds.put(com.pushwoosh.R.id.title, 2);
        sViewIds.put(com.dradatro.android.results.lite.R.id.subtitle, 3);
        sViewIds.put(com.facebook.share.R.id.button, 4);
    }

    public long mDirtyFlags = -1L;

    public ItemNutritionCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    private ItemNutritionCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from slot order. The subtitle from slot 3 is passed first,
        // the button from slot 4 second, and the root from slot 0 fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[4]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Here container is the root itself, so this clears the root's tag after the lookup.
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which only resets the flags set just above.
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
        // No field observers are registered, because the superclass was given a count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
