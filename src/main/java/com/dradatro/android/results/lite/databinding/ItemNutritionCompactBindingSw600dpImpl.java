/*
 * Binds the nutrition item in the variant where a CardView root wraps the container. mapBindings
 * uses six slots: the card at index 0, kept here, and the container, image, title, subtitle and
 * button found by id at 1 to 5, all passed to the superclass. Apart from the extra card, the
 * superclass gets the same views as in the five-slot layout. The rebind cycle clears flags without
 * binding values.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.react.R;

public class ItemNutritionCompactBindingSw600dpImpl extends ItemNutritionCompactBinding  {

    @Nullable
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Unlike the five-slot layout, container is not the root here, so it is looked up by id
        // and takes index 1.
        sViewIds.put(com.dradatro.android.results.lite.R.id.container, 1);
        sViewIds.put(R.id.image, 2);
        sViewIds.put(com.pushwoosh.R.id.title, 3);
        sViewIds.put(com.dradatro.android.results.lite.R.id.subtitle, 4);
        sViewIds.put(com.facebook.share.R.id.button, 5);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    public long mDirtyFlags = -1L;

    public ItemNutritionCompactBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the card at 0 plus five looked-up ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private ItemNutritionCompactBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced by index: subtitle 4, button 5, image 2, container 1, title 3, matching the puts
        // above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (com.dradatro.android.ui.components.imageview.RtImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Only the card came from slot 0, so only its tag is cleared.
        this.cardView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the sole dirty flag. Any non-zero value counts as pending.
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
        // Returns false because no observable field was registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are the only state a rebind changes here.
            mDirtyFlags = 0;
        }
    }
}
