/*
 * Concrete binding for the body-part layout. It collects twelve views, passes eleven of them to
 * the abstract base by position and keeps the root FrameLayout itself. It has no variables, so its
 * bind pass only clears the dirty flag and writes nothing to the views.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.workoutcreator.ui.BodyPartSelectionCheckBox;
import com.dradatro.android.results.ui.AnimatedLineView;

public class ViewWorkoutCreatorBodyPartsBindingImpl extends ViewWorkoutCreatorBodyPartsBinding  {

    /**
     * Eleven layout ids mapped to slots 1 through 11; slot 0 is the container.
     */
    public static final SparseIntArray viewIndexMap;

    public long mDirtyFlags;

    public final FrameLayout mContainer;


    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(2131430273, 1);
        viewIndexMap.put(2131430272, 2);
        viewIndexMap.put(2131430270, 3);
        viewIndexMap.put(2131430276, 4);
        viewIndexMap.put(2131430269, 5);
        viewIndexMap.put(2131430268, 6);
        viewIndexMap.put(2131430271, 7);
        viewIndexMap.put(2131430266, 8);
        viewIndexMap.put(2131430267, 9);
        viewIndexMap.put(2131430274, 10);
        viewIndexMap.put(2131430275, 11);
    }

    public ViewWorkoutCreatorBodyPartsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots, indices 0 through 11.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 12, null, viewIndexMap));
    }

    private ViewWorkoutCreatorBodyPartsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objs) {
        // The argument order follows the base constructor's parameters, not its fields; for
        // example objs[6] goes to lineTop and objs[5] to checkBoxBack.
        super(bindingComponent, root, 0
                , (BodyPartSelectionCheckBox) objs[8]
                , (AnimatedLineView) objs[9]
                , (AnimatedLineView) objs[6]
                , (BodyPartSelectionCheckBox) objs[5]
                , (ImageView) objs[3]
                , (BodyPartSelectionCheckBox) objs[7]
                , (AnimatedLineView) objs[2]
                , (BodyPartSelectionCheckBox) objs[1]
                , (BodyPartSelectionCheckBox) objs[10]
                , (AnimatedLineView) objs[11]
                , (BodyPartSelectionCheckBox) objs[4]
        );
        this.mDirtyFlags = -1L;
        this.mContainer = (FrameLayout) objs[0];
        // Only the container tag is cleared; the views in the slots listed in viewIndexMap keep
        // their tags.
        this.mContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        l();
    }

    /**
     * Clears the flags under the lock so k reports false afterwards; no view is touched.
     */
    @Override
    public void f() {
        synchronized(this) {
            this.mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public boolean k() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Bit 1 is the only flag this binding uses.
     */
    @Override
    public void l() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        t();
    }

    /**
     * Always false; 0 local fields are passed to the base class.
     */
    @Override
    public boolean q(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
