/*
 * Concrete binding for a workouts list row: it maps the row's views out of the inflated hierarchy,
 * passes them to ListItemWorkoutsTabBinding and tags the root with itself. The row binds no
 * variables, so rebinding only clears the dirty flags.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ListItemWorkoutsTabBindingImpl extends ListItemWorkoutsTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots are image 1, title 2 and subtitle 3, with the ConstraintLayout root in slot 0,
        // giving four slots for mapBindings.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(butterknife.R.id.title, 2);
        sViewsWithIds.put(com.dradatro.android.results.lite.R.id.subtitle, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ListItemWorkoutsTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemWorkoutsTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are passed in that order because the superclass takes subtitle before
        // title; swapping them would put the title view into the subtitle field.
        super(bindingComponent, root
            , (RtImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(com.android.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 marks a pending rebind; the initial all-ones value also
                // counts as pending until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, so after construction or invalidateAll this
            // stays true until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
