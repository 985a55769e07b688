/*
 * Binds an event list-item layout to its views. A static table gives each view id a slot in a
 * 14-entry array. The constructor fills that array with mapBindings, hands the views to the
 * superclass and marks the binding dirty through l(). The binding has no variables or observable
 * fields, so f() only clears the flags, k() only reports whether any flag is set, and
 * onFieldChange never asks for a rebind.
 */
package com.dradatro.android.adidascommunity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradatro.android.adidascommunity.R;

public class ListItemArEventBindingImpl extends ListItemArEventBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, so the ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eventFlags, 1);
        sViewsWithIds.put(R.id.virtualEventIcon, 2);
        sViewsWithIds.put(R.id.virtualEventText, 3);
        sViewsWithIds.put(R.id.changeMakeIcon, 4);
        sViewsWithIds.put(R.id.changeMakeText, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.eventName, 7);
        sViewsWithIds.put(R.id.eventDetails, 8);
        sViewsWithIds.put(R.id.eventOpenSpots, 9);
        sViewsWithIds.put(R.id.keyline1Left, 10);
        sViewsWithIds.put(R.id.keyline2Left, 11);
        sViewsWithIds.put(R.id.keyline1Right, 12);
        sViewsWithIds.put(R.id.keyline1Bottom, 13);
    }
    // dirty flags; -1 marks every binding as pending
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemArEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 mapped ids. null is passed because this layout has no
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ListItemArEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's field order, not slot order. For example, the
        // first argument is slot 4, the changeMakeIcon view, and the four Guidelines come from
        // slots 13, 10, 12 and 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root view's tag is cleared here.
        this.mboundView0.setTag(null);
        // Tagging the root with the dataBinding id lets this binding be found again from the item
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 1 and then calls t().
        l();
    }

    @Override
    public void f() {
        // Takes the same lock as k() and l(), so a reader never sees the flags partly updated.
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean k() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void l() {
        synchronized(this) {
            // The flags are overwritten with 1, not ORed.
            mDirtyFlags = 0x1L;
        }
        t();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        return false;
    }
}
