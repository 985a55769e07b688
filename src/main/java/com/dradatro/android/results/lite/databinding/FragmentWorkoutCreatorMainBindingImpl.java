/*
 * Wires the continue button of the workout creator layout to its fragment. setFragment stores the
 * fragment and marks it dirty, and executeBindings installs a click listener that passes clicks to
 * the fragment's onContinueClicked. One OnClickListenerImpl is created when first needed and then
 * reused, with its fragment field updated on each bind. A null fragment leaves the button with a
 * null listener. The constructor maps four slots, keeps the root ConstraintLayout and calls
 * invalidateAll for the first bind.
 */
package com.dradatro.android.results.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorMainFragment;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorBodyPartsView;
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView;
import com.dradatro.android.ui.components.button.RtButton;

public class FragmentWorkoutCreatorMainBindingImpl extends FragmentWorkoutCreatorMainBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Created on first need in executeBindings and kept across binds, so repeated binds reuse one
     * listener instead of creating a new one each time.
     */
    public OnClickListenerImpl clickListener;
    /**
     * Bit 1 comes from setFragment and bit 2 from invalidateAll; executeBindings reads and clears
     * them together under the lock.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131428539, 2);
        VIEWS_WITH_IDS.put(2131428537, 3);
    }

    public FragmentWorkoutCreatorMainBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, VIEWS_WITH_IDS));
    }

    private FragmentWorkoutCreatorMainBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1, the continue button, is found by its binding tag; slots 2 and 3 come from
        // VIEWS_WITH_IDS.
        super(dataBindingComponent, view, 0, (WorkoutCreatorBodyPartsView) bindings[3], (RtButton) bindings[1],
                (WorkoutCreatorDurationSelectionView) bindings[2]);
        this.dirtyFlags = -1;
        this.continueBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the null check and the listener use the same fragment.
        WorkoutCreatorMainFragment fragment = this.fragment;
        OnClickListenerImpl listener = null;
        long changedFlags = flags & 3L;
        // With no fragment, listener stays null and the button's click listener is cleared below.
        if (changedFlags != 0 && fragment != null) {
            listener = this.clickListener;
            if (listener == null) {
                listener = new OnClickListenerImpl();
                this.clickListener = listener;
            }
            // The listener is pointed at the current fragment on each bind, so a replacement
            // fragment receives later clicks.
            listener.fragment = fragment;
        }
        if (changedFlags != 0) {
            this.continueBtn.setOnClickListener(listener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the listener to be bound even if setFragment was never called.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorMainBinding
    public void setFragment(WorkoutCreatorMainFragment workoutCreatorMainFragment) {
        this.fragment = workoutCreatorMainFragment;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Notifies listeners of the fragment property, then schedules the bind.
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Static, so it holds no reference to the binding; it passes clicks to whichever fragment was
     * set on the last bind that had one.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public WorkoutCreatorMainFragment fragment;

        @Override
        public void onClick(View view) {
            // fragment is always assigned before this listener is installed on the button, so it
            // is not null when a click arrives this way.
            this.fragment.onContinueClicked(view);
        }
    }
}
