/*
 * Writes a UserProgressWithGoalUiModel into the title and value texts of the progress bar layout.
 * The setter stores the model, sets dirty bit 1 under the lock and requests a rebind, and
 * invalidateAll sets bit 2. executeBindings snapshots and clears the bits. When either bit is set,
 * it copies the title and the SpannableString progress text into the two text views.
 */
package com.dradatro.android.challenges.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public class ViewUserProgressBarBindingImpl extends ViewUserProgressBarBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 1: progress state changed, bit 2: everything invalidated
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // Slots 3 and 4 hold the group and the progress bar found by id. With the root, value and
        // title in slots 0 to 2, the array needs 5 slots.
        sViewsWithIds.put(R.id.groupProgressBar, 3);
        sViewsWithIds.put(R.id.progressBarChallenge, 4);
    }

    public ViewUserProgressBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewUserProgressBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (TextView) objects[2], (Group) objects[3], (RtProgressBar) objects[4], (TextView) objects[1]);
        // The -1 start value is overwritten by invalidateAll below, which sets 2 so that the first
        // pass writes both texts.
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 26 is accepted; other ids return false without touching the model.
        if (26 != variableId) {
            return false;
        }
        setProgressWithGoalViewState((UserProgressWithGoalUiModel) variable);
        return true;
    }

    @Override
    public void setProgressWithGoalViewState(@Nullable UserProgressWithGoalUiModel ProgressWithGoalViewState) {
        // Stored before the dirty bit is set, so the next executeBindings reads this model.
        this.mProgressWithGoalViewState = ProgressWithGoalViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        String title;
        SpannableString progressText;
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags in one synchronized step keeps any bit the setter
            // sets concurrently for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserProgressWithGoalUiModel progressWithGoalViewState = this.mProgressWithGoalViewState;
        if ((dirtyFlags & 3) != 0) {
            if (progressWithGoalViewState != null) {
                title = progressWithGoalViewState.title;
                progressText = progressWithGoalViewState.progressText;
            } else {
                // A null model clears both texts by passing null.
                title = null;
                progressText = null;
            }
            if ((dirtyFlags & 3) != 0) {
                TextViewBindingAdapter.setText(this.titleText, title);
                // progressText is a SpannableString passed as a CharSequence, so any spans it
                // carries reach the view along with the text.
                TextViewBindingAdapter.setText(this.valueText, progressText);
            }
        }
    }
}
