/*
 * Fills the challenge description layout from a ChallengeViewState. The setter and invalidateAll
 * mark bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings later
 * snapshots and clears those bits, reads the state once, derives two visibilities, and pushes
 * texts, icons and visibilities to the views. Every read and write of mDirtyFlags is synchronized
 * on the instance, so a setter that runs during a rebind leaves its bit for the next pass.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bolts.AppLinks;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState;
import com.dradatro.android.ui.components.imageview.RtImageView;

public class ViewChallangeDescriptionBindingImpl extends ViewChallangeDescriptionBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 1: view state changed, bit 2: everything invalidated
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.detailTitle, 10);
        sViewsWithIds.put(R.id.imageParticipants, 11);
        sViewsWithIds.put(R.id.imageCalendar, 12);
        sViewsWithIds.put(R.id.guidelineIcons, 13);
    }

    public ViewChallangeDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the objects array, slots 0 through 13, which the private constructor
        // then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ViewChallangeDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (TextView) objects[6], (TextView) objects[4], (TextView) objects[1], (TextView) objects[10], (Group) objects[2], (Guideline) objects[9], (Guideline) objects[13], (RtImageView) objects[5], (RtImageView) objects[12], (RtImageView) objects[7], (RtImageView) objects[11], (TextView) objects[8], (TextView) objects[3]);
        // Starts with every bit set, but invalidateAll below replaces this with 2. That value
        // still falls inside mask 3, so the first executeBindings writes every view.
        this.mDirtyFlags = -1;
        // Clears each bound view's tag, removing the layout tag that mapBindings used to find it.
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.descriptionText.setTag(null);
        this.detailGroup.setTag(null);
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        this.participantsText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. 2 alone is enough, because
            // executeBindings tests mask 3 and treats either bit as a full refresh.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set by a setter or invalidateAll, until
            // executeBindings clears them.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 35 is accepted. Any other id returns false and the value is not cast.
        if (35 != variableId) {
            return false;
        }
        setChallengeViewState((ChallengeViewState) variable);
        return true;
    }

    @Override
    public void setChallengeViewState(@Nullable ChallengeViewState ChallengeViewState) {
        // Assigns the field before bit 1 is set under the lock, so a rebind that sees the bit also
        // reads the new state.
        this.mChallengeViewState = ChallengeViewState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        int leftIcon;
        int rightIcon;
        int collaborativeVisibility;
        int detailGroupVisibility;
        String count;
        String participants;
        String description;
        String date;
        String subtitle;
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step. Bits that a setter sets after this
            // point survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChallengeViewState viewState = this.mChallengeViewState;
        // Either bit 1 (new state) or bit 2 (invalidateAll) recomputes every view; there is no
        // per-field bit.
        if ((dirtyFlags & 3) != 0) {
            boolean showCollaborativeParts;
            if (viewState != null) {
                subtitle = viewState.subtitle;
                description = viewState.description;
                participants = viewState.participants;
                showCollaborativeParts = viewState.showCollaborativeParts;
                date = viewState.date;
                leftIcon = viewState.leftIconRes;
                count = viewState.count;
                rightIcon = viewState.rightIconRes;
            } else {
                // A null state gives null texts and icon resource 0. It also hides the
                // collaborative views, because showCollaborativeParts becomes false.
                subtitle = null;
                count = null;
                description = null;
                participants = null;
                date = null;
                leftIcon = 0;
                showCollaborativeParts = false;
                rightIcon = 0;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= showCollaborativeParts ? 32 : 16;
            }
            // A null subtitle counts as not empty, so only a non-null empty string hides the
            // detail group. Example: subtitle "" gives detailGroupVisibility 8 (GONE), while null
            // gives 0 (VISIBLE).
            boolean subtitleEmpty = subtitle != null ? subtitle.isEmpty() : false;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= subtitleEmpty ? 8 : 4;
            }
            // 0 and 8 are View.VISIBLE and View.GONE. The same value drives both the right icon
            // and the participants text.
            collaborativeVisibility = showCollaborativeParts ? 0 : 8;
            detailGroupVisibility = subtitleEmpty ? 8 : 0;
        } else {
            // These defaults are never applied, because the write block below uses the same mask
            // 3.
            count = null;
            description = null;
            participants = null;
            subtitle = null;
            date = null;
            detailGroupVisibility = 0;
            leftIcon = 0;
            collaborativeVisibility = 0;
            rightIcon = 0;
        }
        // Writes every bound view in one block. The right icon gets both its visibility and its
        // image, even when it is hidden.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.countText, count);
            TextViewBindingAdapter.setText(this.dateText, date);
            AppLinks.a(this.descriptionText, description);
            this.detailGroup.setVisibility(detailGroupVisibility);
            this.iconLeft.setImageResource(leftIcon);
            this.iconRight.setVisibility(collaborativeVisibility);
            this.iconRight.setImageResource(rightIcon);
            TextViewBindingAdapter.setText(this.participantsText, participants);
            this.participantsText.setVisibility(collaborativeVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
}
