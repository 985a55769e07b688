/*
 * Binds the challenge details screen by delegating to two included layouts, a header and a content
 * section. Each of the eleven ui-model setters stores its value, sets its own dirty bit, notifies
 * its variable id and requests a rebind; executeBindings then copies only the changed values into
 * the included bindings and runs them right away. The header receives the challenge view state and
 * banner image, the content receives the challenge view state and eight other models, and the
 * error state goes, with the empty-state view, to AppLinks.a.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bolts.AppLinks;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.detail.viewmodel.BannerImageUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState;
import com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ErrorViewState;
import com.dradatro.android.challenges.detail.viewmodel.LoadingUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ParticipantsUiModel;
import com.dradatro.android.challenges.detail.viewmodel.UserProgressFirstActivityUiModel;
import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel;
import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithoutGoalUiModel;
import com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public class ActivityChallengeDetailsBindingImpl extends ActivityChallengeDetailsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include at index 1, the coordinator layout, puts view_challenges_header into slot 4;
        // index 2, the frame layout, puts content_challenge_details into slot 5.
        sIncludes.setIncludes(1, new String[]{"view_challenges_header"}, new int[]{4}, new int[]{
            R.layout.view_challenges_header
        });
        sIncludes.setIncludes(2, new String[]{"content_challenge_details"}, new int[]{5},
            new int[]{R.layout.content_challenge_details});
        // The nested scroll view is the only view located by id; it lands in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 6);
    }
    /**
     * Binding of the included header layout; every invalidate, pending check, lifecycle owner and
     * execute call is passed on to it.
     */
    @Nullable
    public final ViewChallengesHeaderBinding mboundView11;
    @NonNull
    public final FrameLayout mboundView2;
    /**
     * Binding of the included content layout, kept in step with the header binding in the same
     * way.
     */
    @Nullable
    public final ContentChallengeDetailsBinding mboundView21;
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x800.
     */
    public long mDirtyFlags = -1;

    public ActivityChallengeDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots, 0 to 6, including the two included bindings in slots 4
        // and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityChallengeDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the swipe-refresh layout, slot 1 the coordinator layout, slot 3 the
        // empty-state view and slot 6 the nested scroll view.
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[1]
            , (RtEmptyStateView) bindings[3]
            , (NestedScrollView) bindings[6]
            , (SwipeRefreshLayout) bindings[0]
        );
        this.coordinatorLayout.setTag(null);
        this.emptyState.setTag(null);
        this.mboundView11 = (ViewChallengesHeaderBinding) bindings[4];
        // Registers the header as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ContentChallengeDetailsBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Runs only after both included bindings are assigned, because invalidateAll calls into
        // each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is the all-variables bit and is part of every mask in executeBindings, so the
            // next pass forwards every value, null or not.
            mDirtyFlags = 2048L;
        }
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, even when this binding's own bits are
        // clear.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes each known variable id to its typed setter; an unknown id returns false, and a
        // value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (22 == variableId) {
            setFirstActivityViewState((UserProgressFirstActivityUiModel) variable);
        } else if (31 == variableId) {
            setProgressWithoutGoalViewState((UserProgressWithoutGoalUiModel) variable);
        } else if (32 == variableId) {
            setBannerImage((BannerImageUiModel) variable);
        } else if (30 == variableId) {
            setComparisonUsersUiModel((ComparisonUsersUiModel) variable);
        } else if (37 == variableId) {
            setErrorViewState((ErrorViewState) variable);
        } else if (19 == variableId) {
            setParticipantsUiModel((ParticipantsUiModel) variable);
        } else if (34 == variableId) {
            setUserRankViewState((UserRankUiModel) variable);
        } else if (35 == variableId) {
            setChallengeViewState((ChallengeViewState) variable);
        } else if (26 == variableId) {
            setProgressWithGoalViewState((UserProgressWithGoalUiModel) variable);
        } else if (23 == variableId) {
            setLoadingViewState((LoadingUiModel) variable);
        } else if (29 == variableId) {
            setCollaborativeChallengeUiModel((CollaborativeChallengeUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows this order: store the field, set its bit under the lock, notify its id,
     * then request a rebind. This one uses bit 0x1 and id 22.
     */
    @Override
    public void setFirstActivityViewState(@Nullable UserProgressFirstActivityUiModel FirstActivityViewState) {
        this.firstActivityViewState = FirstActivityViewState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Bit 0x2 and id 31; forwarded only to the content binding.
     */
    @Override
    public void setProgressWithoutGoalViewState(@Nullable UserProgressWithoutGoalUiModel ProgressWithoutGoalViewState) {
        this.progressWithoutGoalViewState = ProgressWithoutGoalViewState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Bit 0x4 and id 32; the banner image is the only value that goes to the header alone.
     */
    @Override
    public void setBannerImage(@Nullable BannerImageUiModel BannerImage) {
        this.bannerImage = BannerImage;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Bit 0x8 and id 30; forwarded to the content binding.
     */
    @Override
    public void setComparisonUsersUiModel(@Nullable ComparisonUsersUiModel ComparisonUsersUiModel) {
        this.comparisonUsersUiModel = ComparisonUsersUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit 0x10 and id 37; the error state is not forwarded to either included binding, only passed
     * with the empty-state view to AppLinks.a.
     */
    @Override
    public void setErrorViewState(@Nullable ErrorViewState ErrorViewState) {
        this.errorViewState = ErrorViewState;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 0x20 and id 19.
     */
    @Override
    public void setParticipantsUiModel(@Nullable ParticipantsUiModel ParticipantsUiModel) {
        this.participantsUiModel = ParticipantsUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Bit 0x40 and id 34.
     */
    @Override
    public void setUserRankViewState(@Nullable UserRankUiModel UserRankViewState) {
        this.userRankViewState = UserRankViewState;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Bit 0x80 and id 35; the one value forwarded to both the header and the content binding.
     */
    @Override
    public void setChallengeViewState(@Nullable ChallengeViewState ChallengeViewState) {
        this.challengeViewState = ChallengeViewState;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Bit 0x100 and id 26.
     */
    @Override
    public void setProgressWithGoalViewState(@Nullable UserProgressWithGoalUiModel ProgressWithGoalViewState) {
        this.progressWithGoalViewState = ProgressWithGoalViewState;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 0x200 and id 23.
     */
    @Override
    public void setLoadingViewState(@Nullable LoadingUiModel LoadingViewState) {
        this.loadingViewState = LoadingViewState;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Bit 0x400 and id 29; the highest variable bit, just below the 0x800 invalidate bit.
     */
    @Override
    public void setCollaborativeChallengeUiModel(@Nullable CollaborativeChallengeUiModel CollaborativeChallengeUiModel) {
        this.collaborativeChallengeUiModel = CollaborativeChallengeUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included bindings so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so nothing triggers
        // a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the dirty bits under the lock, so setter calls made during this pass
        // mark a fresh set for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every field once into locals so the pass works on one consistent set of values.
        UserProgressFirstActivityUiModel firstActivityViewState = this.firstActivityViewState;
        BannerImageUiModel bannerImage = this.bannerImage;
        UserProgressWithoutGoalUiModel progressWithoutGoalViewState = this.progressWithoutGoalViewState;
        ComparisonUsersUiModel comparisonUsersUiModel = this.comparisonUsersUiModel;
        ErrorViewState errorViewState = this.errorViewState;
        ParticipantsUiModel participantsUiModel = this.participantsUiModel;
        UserRankUiModel userRankViewState = this.userRankViewState;
        ChallengeViewState challengeViewState = this.challengeViewState;
        UserProgressWithGoalUiModel progressWithGoalViewState = this.progressWithGoalViewState;
        LoadingUiModel loadingViewState = this.loadingViewState;
        CollaborativeChallengeUiModel collaborativeChallengeUiModel = this.collaborativeChallengeUiModel;

        // Each mask is one variable's bit plus 0x800. For example, after only setBannerImage,
        // dirtyFlags is 0x4: flag_2 is 0x4 & 0x804 = 0x4, every other flag is 0, so only the
        // banner image is forwarded.
        long flag_0 = dirtyFlags & 0x801L;
        long flag_1 = dirtyFlags & 0x802L;
        long flag_2 = dirtyFlags & 0x804L;
        long flag_3 = dirtyFlags & 0x808L;
        long flag_4 = dirtyFlags & 0x820L;
        long flag_5 = dirtyFlags & 0x840L;
        long flag_6 = dirtyFlags & 0x880L;
        long flag_7 = dirtyFlags & 0x900L;
        long flag_8 = dirtyFlags & 0xa00L;
        long flag_9 = dirtyFlags & 0xc00L;

        // 0x810 is the error bit plus 0x800; it is tested inline rather than through a flag
        // variable.
        if ((dirtyFlags & 0x810L) != 0L) {
            AppLinks.a(emptyState, errorViewState);
        }
        // The same challenge view state goes to both includes, header first.
        if (flag_6 != 0) {
            this.mboundView11.setChallengeViewState(challengeViewState);
            this.mboundView21.setChallengeViewState(challengeViewState);
        }
        if (flag_2 != 0) {
            this.mboundView11.setBannerImage(bannerImage);
        }
        if (flag_9 != 0) {
            this.mboundView21.setCollaborativeChallengeUiModel(collaborativeChallengeUiModel);
        }
        if (flag_8 != 0) {
            this.mboundView21.setLoadingViewState(loadingViewState);
        }
        if (flag_4 != 0) {
            this.mboundView21.setParticipantsUiModel(participantsUiModel);
        }
        if (flag_7 != 0) {
            this.mboundView21.setProgressWithGoalViewState(progressWithGoalViewState);
        }
        if (flag_1 != 0) {
            this.mboundView21.setProgressWithoutGoalViewState(progressWithoutGoalViewState);
        }
        if (flag_0 != 0) {
            this.mboundView21.setFirstActivityViewState(firstActivityViewState);
        }
        if (flag_5 != 0) {
            this.mboundView21.setUserRankViewState(userRankViewState);
        }
        if (flag_3 != 0) {
            this.mboundView21.setComparisonUsersUiModel(comparisonUsersUiModel);
        }
        // Both included bindings execute now even when nothing was forwarded, so their own pending
        // changes are applied in this pass.
        ViewDataBinding.executeBindingsOn(mboundView11);
        ViewDataBinding.executeBindingsOn(mboundView21);
    }
}
