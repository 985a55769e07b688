/*
 * Binding for a duration selector layout that can have more than one root view. It builds six view
 * slots from the roots array, passes five of them to the base class with roots[0] as the root, and
 * keeps the Space in slot 3 itself. With no variables, its bind pass only clears the dirty flag.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewWorkoutCreatorDurationSelectionBindingImpl extends ViewWorkoutCreatorDurationSelectionBinding  {

    /**
     * One id mapped to slot 5, which is cast to TextView; that view is not in the tag-clearing
     * list.
     */
    public static final SparseIntArray viewIndexMap;

    public long mDirtyFlags;

    public final Space mSpacer;


    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(2131427960, 5);
    }

    public ViewWorkoutCreatorDurationSelectionBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Uses p with the whole roots array and 6 slots, where the single-root bindings call o.
        this(bindingComponent, roots, ViewDataBinding.p(bindingComponent, roots, 6, null, viewIndexMap));
    }

    private ViewWorkoutCreatorDurationSelectionBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] objs) {
        // Only roots[0] is given to the base class as its root; the whole array goes to v below.
        super(bindingComponent, roots[0], 0
                , (TextView) objs[5]
                , (TextView) objs[4]
                , (TextView) objs[1]
                , (AppCompatSeekBar) objs[2]
                , (LinearLayout) objs[0]
        );
        this.mDirtyFlags = -1L;
        this.durationLabel.setTag(null);
        this.mSpacer = (Space) objs[3];
        this.mSpacer.setTag(null);
        this.maxValue.setTag(null);
        this.minValue.setTag(null);
        this.durationSeekBar.setTag(null);
        // Runs after the views' tags are cleared and before l sets the first dirty bit.
        v(roots);
        l();
    }

    /**
     * Clears the flags under the lock; there is nothing to write to the views.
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

    @Override
    public boolean q(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
