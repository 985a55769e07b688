/*
 * Connects the challenge details screen's views to nine nullable view-state models. Each setter
 * stores its model, sets one dirty bit and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock, derives visibilities and flags mostly from
 * ChallengeViewState, and pushes them and the other models into the custom views. Bit 0x200 means
 * a full refresh and is part of every mask built from the model bits, so invalidateAll, which the
 * constructor calls, updates every view on the next pass. Higher bits are only set on the pass's
 * local copy, to record which branch each derived boolean took, and a few later steps test them.
 */
package com.dradatro.android.challenges.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentChallengeDetailsBindingImpl extends ContentChallengeDetailsBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot (23 to 30) in the
     * bindings array; the 23 bound views fill slots 0 to 22.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.dividerTop, 23);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.guidelineRight, 24);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.guidelineLeft, 25);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.joinBarrier, 26);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.groupsLeaderboardDivider, 27);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.groupsLeaderboardContainer, 28);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.inviteDivider, 29);
        sViewsWithIds.put(com.dradatro.android.challenges.R.id.bottomDivider, 30);
    }
    /**
     * One bit per model: 0x1 first activity, 0x2 comparison users, 0x4 participants, 0x8 user
     * rank, 0x10 challenge state, 0x20 progress with goal, 0x40 loading, 0x80 progress without
     * goal, 0x100 collaborative, 0x200 full refresh. Read and written only under the lock on this.
     * The initial -1 is replaced by 0x200 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ContentChallengeDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 31 slots: 23 bound views plus the 8 id-only views listed above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    public ContentChallengeDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Each argument casts one slot to the type the base class declares for that view, so a
        // slot holding another view type fails here with ClassCastException; the id-only views in
        // slots 23 to 30 are passed on but never updated by this class.
        super(bindingComponent, root, 0, (android.view.View) bindings[30], (android.view.View) bindings[20], (com.dradatro.android.ui.components.promotionview.RtPromotionCompactView) bindings[21], (com.dradatro.android.challenges.detail.view.features.ChallengeDescriptionView) bindings[15], (com.dradatro.android.ui.components.imageview.RtImageView) bindings[4], (com.dradatro.android.ui.components.imageview.RtImageView) bindings[5], (com.dradatro.android.challenges.detail.view.features.CollaborativeProgressView) bindings[11], (com.dradatro.android.challenges.detail.view.features.ComparisonUsersProgressView) bindings[8], (com.dradatro.android.challenges.detail.view.features.CongratulationView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (com.dradatro.android.challenges.detail.view.features.LeaderboardView) bindings[19], (android.view.View) bindings[18], (android.view.View) bindings[14], (android.view.View) bindings[23], (android.widget.TextView) bindings[6], (com.dradatro.android.challenges.detail.view.features.LeaderboardView) bindings[28], (android.view.View) bindings[27], (androidx.constraintlayout.widget.Guideline) bindings[25], (androidx.constraintlayout.widget.Guideline) bindings[24], (android.view.View) bindings[29], (com.dradatro.android.challenges.detail.view.features.InvitedFriendsView) bindings[22], (androidx.constraintlayout.widget.Barrier) bindings[26], (com.dradatro.android.ui.components.button.RtButton) bindings[2], (com.dradatro.android.challenges.detail.view.features.LeaderboardView) bindings[17], (android.view.View) bindings[16], (android.widget.TextView) bindings[3], (com.dradatro.android.challenges.participants.AvatarClusterView) bindings[12], (com.dradatro.android.ui.components.button.RtButton) bindings[13], (com.dradatro.android.challenges.detail.view.features.UserProgressView) bindings[9], (com.dradatro.android.challenges.detail.view.features.UserProgressBarView) bindings[10], (android.widget.TextView) bindings[1]
        );
        // Clears the tags on the 23 bound views after they have been mapped into their slots.
        this.campaignDivider.setTag(null);
        this.campaignPromotionView.setTag(null);
        this.challengeDescription.setTag(null);
        this.checkLoginIcon.setTag(null);
        this.checkMarkLoginIcon.setTag(null);
        this.collaborativeProgress.setTag(null);
        this.comparisonUserProgress.setTag(null);
        this.congratulationView.setTag(null);
        this.content.setTag(null);
        this.countryLeaderboardContainer.setTag(null);
        this.countryLeaderboardDivider.setTag(null);
        this.divider.setTag(null);
        this.greatJobText.setTag(null);
        this.inviteFriends.setTag(null);
        this.joinButton.setTag(null);
        this.leaderboardContainer.setTag(null);
        this.leaderboardDivider.setTag(null);
        this.messageUserVisibility.setTag(null);
        this.participantsView.setTag(null);
        this.shareUserProgress.setTag(null);
        this.userProgress.setTag(null);
        this.userProgressBar.setTag(null);
        this.welcomeMessage.setTag(null);
        // Attaches this binding to the root view before the first rebind is requested.
        setRootTag(root);
        // Schedules the first pass, which binds every view from models that are all still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the refresh bit is set, and any pending bits are replaced; nothing is lost
            // because every model mask also contains 0x200.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only the model and refresh bits ever reach the field, so this is true from any
            // setter call until the next executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps variable ids to setters; an unknown id returns false and changes nothing, null is
        // passed through, and a value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setFirstActivityViewState((com.dradatro.android.challenges.detail.viewmodel.UserProgressFirstActivityUiModel) variable);
        } else if (30 == variableId) {
            setComparisonUsersUiModel((com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel) variable);
        } else if (19 == variableId) {
            setParticipantsUiModel((com.dradatro.android.challenges.detail.viewmodel.ParticipantsUiModel) variable);
        } else if (34 == variableId) {
            setUserRankViewState((com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel) variable);
        } else if (35 == variableId) {
            setChallengeViewState((com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState) variable);
        } else if (26 == variableId) {
            setProgressWithGoalViewState((com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel) variable);
        } else if (23 == variableId) {
            setLoadingViewState((com.dradatro.android.challenges.detail.viewmodel.LoadingUiModel) variable);
        } else if (31 == variableId) {
            setProgressWithoutGoalViewState((com.dradatro.android.challenges.detail.viewmodel.UserProgressWithoutGoalUiModel) variable);
        } else if (29 == variableId) {
            setCollaborativeChallengeUiModel((com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFirstActivityViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.UserProgressFirstActivityUiModel FirstActivityViewState) {
        // All nine setters follow this order: the field is stored before its bit is set, so the
        // next executeBindings reads the new value, then observers of the same id that setVariable
        // uses are notified and a rebind is requested.
        this.mFirstActivityViewState = FirstActivityViewState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setComparisonUsersUiModel(@Nullable com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel ComparisonUsersUiModel) {
        this.mComparisonUsersUiModel = ComparisonUsersUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setParticipantsUiModel(@Nullable com.dradatro.android.challenges.detail.viewmodel.ParticipantsUiModel ParticipantsUiModel) {
        this.mParticipantsUiModel = ParticipantsUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setUserRankViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel UserRankViewState) {
        this.mUserRankViewState = UserRankViewState;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setChallengeViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState ChallengeViewState) {
        // Bit 0x10 appears in every model mask, together with 0x200, so a new challenge state
        // rebinds every view just as a full refresh does.
        this.mChallengeViewState = ChallengeViewState;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setProgressWithGoalViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel ProgressWithGoalViewState) {
        this.mProgressWithGoalViewState = ProgressWithGoalViewState;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLoadingViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.LoadingUiModel LoadingViewState) {
        // Bit 0x40 is in only the 0x3ff and 0x250 masks, so a loading change updates just the join
        // button's progress and enabled state.
        this.mLoadingViewState = LoadingViewState;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setProgressWithoutGoalViewState(@Nullable com.dradatro.android.challenges.detail.viewmodel.UserProgressWithoutGoalUiModel ProgressWithoutGoalViewState) {
        this.mProgressWithoutGoalViewState = ProgressWithoutGoalViewState;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setCollaborativeChallengeUiModel(@Nullable com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel CollaborativeChallengeUiModel) {
        this.mCollaborativeChallengeUiModel = CollaborativeChallengeUiModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the base class got a local field count of 0), so no
        // field change ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass sets bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model is read once into a local so the whole pass works from one set of references.
        com.dradatro.android.challenges.detail.viewmodel.UserProgressFirstActivityUiModel firstActivityViewState = mFirstActivityViewState;
        com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel comparisonUsersUiModel = mComparisonUsersUiModel;
        com.dradatro.android.challenges.detail.viewmodel.ParticipantsUiModel participantsUiModel = mParticipantsUiModel;
        com.dradatro.android.challenges.detail.viewmodel.UserRankUiModel userRankViewState = mUserRankViewState;
        com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState challengeViewState = mChallengeViewState;
        com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel progressWithGoalViewState = mProgressWithGoalViewState;
        com.dradatro.android.challenges.detail.viewmodel.LoadingUiModel loadingViewState = mLoadingViewState;
        com.dradatro.android.challenges.detail.viewmodel.UserProgressWithoutGoalUiModel progressWithoutGoalViewState = mProgressWithoutGoalViewState;
        com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel collaborativeChallengeUiModel = mCollaborativeChallengeUiModel;
        boolean participantsViewA;
        com.dradatro.android.challenges.participants.data.AvatarClusterUiModel participantsViewParticipantsModel;

        // Read when participants, challenge state or a full refresh changed, which is exactly the
        // mask of the later participants step that uses these values.
        if ((dirtyFlags & 0x214L) != 0 && participantsUiModel != null) {
            participantsViewA = participantsUiModel.showParticipants;
            participantsViewParticipantsModel = participantsUiModel.avatarCluster;
        } else {
            participantsViewParticipantsModel = null;
            participantsViewA = false;
        }

        boolean challengeViewStateFinished;
        boolean challengeViewStateGoalCompleted;
        int inviteFriendsVisibility;
        int contentVisibility;
        int campaignVisibility;
        int leaderboardVisibility;
        int countryLeaderboardVisibility;
        int congratulationVisibility;
        boolean participantsClickable;
        int welcomeMessageVisibility;
        java.lang.String welcomeMessageText;
        boolean challengeViewStateHasWarning;
        android.graphics.drawable.Drawable messageUserVisibilityAndroidDrawableStart;
        boolean challengeViewStateispending;

        // Entered when any model bit is set; with no bits at all every derived value keeps the
        // default from the final else branch.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // With a null challenge state every derived boolean is false, which leaves the welcome
            // message visible and hides the leaderboards, campaign, content, congratulation and
            // invite views.
            long challengeViewStateFlags = dirtyFlags & 0x210L;
            if (challengeViewStateFlags != 0) {
                boolean challengeViewStateHasCampaign;
                boolean showLeaderboard;
                boolean showContent;
                boolean hideWelcomeMessage;
                boolean showCountryLeaderboard;
                boolean showCongratulation;
                boolean showInviteFriends;
                if (challengeViewState != null) {
                    challengeViewStateHasCampaign = challengeViewState.hasCampaign;
                    welcomeMessageText = challengeViewState.welcomeMessage;
                    // Example: isRunning false, isFinished true, isLeaderboardHidden false gives
                    // true, so the leaderboard container and its divider become VISIBLE.
                    showLeaderboard = (challengeViewState.isRunning || challengeViewState.isFinished)
                            && !challengeViewState.isLeaderboardHidden;
                    showContent = challengeViewState.showContent;
                    // A finished challenge the user never joined hides both the welcome message
                    // and the divider that shares its visibility.
                    hideWelcomeMessage = challengeViewState.isFinished && !challengeViewState.isJoined;
                    showCountryLeaderboard = (challengeViewState.isRunning || challengeViewState.isFinished)
                            && challengeViewState.showCountryLeaderboard;
                    challengeViewStateFinished = challengeViewState.isFinished;
                    challengeViewStateGoalCompleted = challengeViewState.isGoalCompleted;
                    // Congratulation needs a completed, non-pending challenge with the feature
                    // enabled; any one false hides it.
                    showCongratulation = challengeViewState.isCompleted && !challengeViewState.isPending
                            && challengeViewState.isCongratulationEnabled;
                    showInviteFriends = challengeViewState.showInviteFriends && !challengeViewState.isFinished
                            && challengeViewState.isJoined;
                } else {
                    welcomeMessageText = null;
                    showInviteFriends = false;
                    showLeaderboard = false;
                    challengeViewStateHasCampaign = false;
                    showContent = false;
                    hideWelcomeMessage = false;
                    showCountryLeaderboard = false;
                    challengeViewStateFinished = false;
                    challengeViewStateGoalCompleted = false;
                    showCongratulation = false;
                }
                // These branch bits record each outcome; 0x4000 (not finished), 0x4000000 (goal
                // not completed) and 0x20000 (warning) are tested by later steps, and the rest are
                // only recorded.
                if (challengeViewStateFlags != 0) {
                    dirtyFlags |= challengeViewStateHasCampaign ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= showLeaderboard ? 0x8000000000L : 0x4000000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= showContent ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= hideWelcomeMessage ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= showCountryLeaderboard ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    // Recording 0x4000 for an unfinished challenge lets the join-button step below
                    // read isJoined only in that case.
                    if (challengeViewStateFinished) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= challengeViewStateGoalCompleted ? 0x8000000L : 0x4000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= showCongratulation ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    dirtyFlags |= showInviteFriends ? 0x2000L : 0x1000L;
                }
                // GONE, not INVISIBLE, so hidden sections also give up their layout space.
                campaignVisibility = challengeViewStateHasCampaign ? android.view.View.VISIBLE : android.view.View.GONE;
                leaderboardVisibility = showLeaderboard ? android.view.View.VISIBLE : android.view.View.GONE;
                contentVisibility = showContent ? android.view.View.VISIBLE : android.view.View.GONE;
                welcomeMessageVisibility = hideWelcomeMessage ? android.view.View.GONE : android.view.View.VISIBLE;
                countryLeaderboardVisibility = showCountryLeaderboard ? android.view.View.VISIBLE : android.view.View.GONE;
                congratulationVisibility = showCongratulation ? android.view.View.VISIBLE : android.view.View.GONE;
                inviteFriendsVisibility = showInviteFriends ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // These zeros are never applied: the view setters run only when 0x210 is dirty,
                // and this branch means it is not.
                welcomeMessageText = null;
                inviteFriendsVisibility = 0;
                leaderboardVisibility = 0;
                campaignVisibility = 0;
                contentVisibility = 0;
                welcomeMessageVisibility = 0;
                countryLeaderboardVisibility = 0;
                congratulationVisibility = 0;
                challengeViewStateFinished = false;
                challengeViewStateGoalCompleted = false;
            }
            // isPending is read for every model change except loading; when only loading changed
            // it stays false here and is re-read after the loading step.
            if ((dirtyFlags & 0x3bfL) != 0) {
                if (challengeViewState != null) {
                    challengeViewStateispending = challengeViewState.isPending;
                } else {
                    challengeViewStateispending = false;
                }
                if ((dirtyFlags & 0x214L) != 0) {
                    // Participant avatars are tappable only while the challenge is not pending.
                    participantsClickable = !challengeViewStateispending;
                } else {
                    participantsClickable = false;
                }
            } else {
                challengeViewStateispending = false;
                participantsClickable = false;
            }
            // hasWarning drives the join button's enabled state and the message below it, so it is
            // read for loading changes too.
            if ((dirtyFlags & 0x250L) != 0) {
                if (challengeViewState != null) {
                    challengeViewStateHasWarning = challengeViewState.hasWarning;
                } else {
                    challengeViewStateHasWarning = false;
                }
                if ((dirtyFlags & 0x210L) != 0) {
                    if (challengeViewStateHasWarning) {
                        // With a warning, 0x20000 makes a later step read warningMessage; without
                        // one the privacy string resource is used instead.
                        dirtyFlags |= 0x20000L | 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x10000000L;
                    }
                }
                // The warning icon is set only with a warning; null removes any start drawable
                // left from an earlier pass.
                if ((dirtyFlags & 0x210L) != 0 && challengeViewStateHasWarning) {
                    messageUserVisibilityAndroidDrawableStart = getDrawableFromResource(this.messageUserVisibility,
                            com.dradatro.android.challenges.R.drawable.ic_exclamation_mark_in_circle);
                } else {
                    messageUserVisibilityAndroidDrawableStart = null;
                }
            } else {
                challengeViewStateHasWarning = false;
                messageUserVisibilityAndroidDrawableStart = null;
            }
        } else {
            welcomeMessageText = null;
            messageUserVisibilityAndroidDrawableStart = null;
            inviteFriendsVisibility = 0;
            challengeViewStateHasWarning = false;
            welcomeMessageVisibility = 0;
            contentVisibility = 0;
            campaignVisibility = 0;
            countryLeaderboardVisibility = 0;
            congratulationVisibility = 0;
            leaderboardVisibility = 0;
            challengeViewStateFinished = false;
            challengeViewStateGoalCompleted = false;
            challengeViewStateispending = false;
            participantsClickable = false;
        }

        // Loading is read under the same mask as hasWarning because both feed only the join
        // button.
        long loadingFlags = dirtyFlags & 0x250L;
        boolean loadingViewStateLoading;
        if (loadingFlags != 0) {
            if (loadingViewState != null) {
                loadingViewStateLoading = loadingViewState.isLoading;
            } else {
                loadingViewStateLoading = false;
            }
            if (loadingFlags != 0) {
                dirtyFlags |= loadingViewStateLoading ? 0x200000L : 0x100000L;
            }
        } else {
            loadingViewStateLoading = false;
        }
        // Example: only loading changed with isLoading false gives dirty 0x40, so isPending was
        // defaulted to false above; this step sets 0x100000 and re-reads isPending, so the join
        // progress follows the real pending state. With isLoading true, isPending stays false but
        // progress shows anyway.
        if ((dirtyFlags & 0x4100000L) != 0 && challengeViewState != null) {
            challengeViewStateispending = challengeViewState.isPending;
        }
        java.lang.String messageUserVisibilityAndroidTextPrivacy;
        // The warning text is read only when 0x20000 was set, that is, when a warning exists and
        // the challenge state or a full refresh is being bound.
        if ((dirtyFlags & 0x20000L) != 0 && challengeViewState != null) {
            messageUserVisibilityAndroidTextPrivacy = challengeViewState.warningMessage;
        } else {
            messageUserVisibilityAndroidTextPrivacy = null;
        }
        boolean hideJoinButton;
        // isJoined is read only for an unfinished challenge; the next step forces the button
        // hidden once finished, so the join button shows only for an unfinished challenge the user
        // has not joined.
        if ((dirtyFlags & 0x4000L) != 0 && challengeViewState != null) {
            hideJoinButton = challengeViewState.isJoined;
        } else {
            hideJoinButton = false;
        }

        long joinFlags = dirtyFlags & 0x210L;
        int joinButtonVisibility;
        int greatJobVisibility;
        if (joinFlags != 0) {
            // a finished challenge can no longer be joined
            if (challengeViewStateFinished) {
                hideJoinButton = true;
            }
            if (!challengeViewStateHasWarning) {
                // Without a warning the message shows the privacy string, so this text is never
                // null when it is applied.
                messageUserVisibilityAndroidTextPrivacy = this.messageUserVisibility.getResources()
                        .getString(com.dradatro.android.challenges.R.string.challenges_warnings_privacy);
            }
            boolean showGreatJob;
            // Example: goal not completed but pending gives true, so both check icons and the
            // great-job text become VISIBLE while the challenge is pending.
            if (challengeViewStateGoalCompleted) {
                showGreatJob = true;
            } else {
                showGreatJob = challengeViewStateispending;
            }
            if (joinFlags != 0) {
                dirtyFlags |= hideJoinButton ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x210L) != 0) {
                dirtyFlags |= showGreatJob ? 0x80000L : 0x40000L;
            }
            // The message view below the join button reuses this visibility, so both hide
            // together.
            joinButtonVisibility = hideJoinButton ? android.view.View.GONE : android.view.View.VISIBLE;
            greatJobVisibility = showGreatJob ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            messageUserVisibilityAndroidTextPrivacy = null;
            greatJobVisibility = 0;
            joinButtonVisibility = 0;
        }

        long joinProgressFlags = dirtyFlags & 0x250L;
        boolean showJoinProgress;
        // The join button shows progress while loading or while the challenge is pending.
        if (joinProgressFlags != 0) {
            if (loadingViewStateLoading) {
                showJoinProgress = true;
            } else {
                showJoinProgress = challengeViewStateispending;
            }
            if (joinProgressFlags != 0) {
                dirtyFlags |= showJoinProgress ? 0x800000L : 0x400000L;
            }
        } else {
            showJoinProgress = false;
        }

        // Every direct visibility, text and data update runs only for a challenge-state change or
        // a full refresh.
        if ((dirtyFlags & 0x210L) != 0) {
            this.campaignDivider.setVisibility(campaignVisibility);
            this.campaignPromotionView.setVisibility(campaignVisibility);
            com.dradatro.android.ui.components.promotionview.RtPromotionCompactView campaignPromotionViewViewRtPromotionCompactData = this.campaignPromotionView;
            // With a null state the promotion data and the share button keep their previous
            // contents, while their visibility still updates and the campaign views become GONE.
            if (challengeViewState != null) {
                java.lang.String imageUrl = challengeViewState.campaignImageUrl;
                android.graphics.drawable.Drawable placeholderResource = androidx.core.content.ContextCompat.getDrawable(campaignPromotionViewViewRtPromotionCompactData.getContext(), com.dradatro.android.challenges.R.drawable.img_camping_placeholder);
                java.lang.String campaignSubtitle = challengeViewState.campaignSubtitle;
                java.lang.String campaignTitle = challengeViewState.campaignTitle;
                java.lang.String campaignButtonText = challengeViewState.campaignButtonText;
                campaignPromotionViewViewRtPromotionCompactData.setViewData(new com.dradatro.android.ui.components.promotionview.RtPromotionCompactData(null, campaignTitle, campaignSubtitle, campaignButtonText, null, placeholderResource, imageUrl, 1, 0, 0));
            }
            // The description view receives the state even when it is null.
            this.challengeDescription.bindChallenge(challengeViewState);
            this.checkLoginIcon.setVisibility(greatJobVisibility);
            this.checkMarkLoginIcon.setVisibility(greatJobVisibility);
            this.congratulationView.setVisibility(congratulationVisibility);
            this.content.setVisibility(contentVisibility);
            this.countryLeaderboardContainer.setVisibility(countryLeaderboardVisibility);
            this.countryLeaderboardDivider.setVisibility(countryLeaderboardVisibility);
            this.divider.setVisibility(welcomeMessageVisibility);
            this.greatJobText.setVisibility(greatJobVisibility);
            this.inviteFriends.setVisibility(inviteFriendsVisibility);
            this.joinButton.setVisibility(joinButtonVisibility);
            this.leaderboardContainer.setVisibility(leaderboardVisibility);
            this.leaderboardDivider.setVisibility(leaderboardVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.messageUserVisibility, messageUserVisibilityAndroidDrawableStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageUserVisibility, messageUserVisibilityAndroidTextPrivacy);
            this.messageUserVisibility.setVisibility(joinButtonVisibility);
            com.dradatro.android.ui.components.button.RtButton shareUserProgressAndroidVisibility = this.shareUserProgress;
            if (challengeViewState != null) {
                // Sharing shows only for a joined, shareable, non-pending challenge; the raised
                // type is 1 unless the share button is flat, then 0.
                shareUserProgressAndroidVisibility.setVisibility(challengeViewState.isJoined && challengeViewState.canShareProgress && !challengeViewState.isPending ? android.view.View.VISIBLE : android.view.View.GONE);
                shareUserProgressAndroidVisibility.setText(challengeViewState.shareButtonText);
                shareUserProgressAndroidVisibility.setRaisedType(!challengeViewState.isShareButtonFlat ? 1 : 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeMessage, welcomeMessageText);
            this.welcomeMessage.setVisibility(welcomeMessageVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // The collaborative view is bound only with a model; a null model leaves its earlier
            // content.
            if (collaborativeChallengeUiModel != null) {
                this.collaborativeProgress.bindCollaborativeChallenge(collaborativeChallengeUiModel, challengeViewStateispending);
            }
        }
        if ((dirtyFlags & 0x212L) != 0) {
            // Unlike the collaborative view, the comparison view is bound even when its model is
            // null.
            this.comparisonUserProgress.bindComparisonUsers(comparisonUsersUiModel, challengeViewStateispending);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            this.joinButton.setShowProgress(showJoinProgress);
            // The button is disabled whenever the challenge state has a warning.
            this.joinButton.setEnabled(!challengeViewStateHasWarning);
        }
        if ((dirtyFlags & 0x214L) != 0) {
            com.dradatro.android.challenges.participants.AvatarClusterView participantsView = this.participantsView;
            // The instanceof test is false for a null field, so a missing view is skipped. Avatars
            // are bound only with a model and showParticipants true, clickable only if the
            // challenge is also not pending; otherwise the cluster is GONE.
            if (participantsView instanceof com.dradatro.android.challenges.participants.AvatarClusterView) {
                if (participantsViewParticipantsModel != null && participantsViewA) {
                    participantsView.bindAvatars(participantsViewParticipantsModel, participantsViewA && participantsClickable);
                } else {
                    participantsView.setVisibility(android.view.View.GONE);
                }
            }
        }

        // The progress view gets up to three calls in this order; the rank call is made even when
        // its model is null.
        if ((dirtyFlags & 0x299L) != 0) {
            if (progressWithoutGoalViewState != null) {
                this.userProgress.bindProgressWithoutGoal(progressWithoutGoalViewState, challengeViewStateispending);
            }
            if (firstActivityViewState != null) {
                this.userProgress.bindFirstActivityProgress(firstActivityViewState, challengeViewStateispending);
            }
            this.userProgress.bindUserRank(userRankViewState, challengeViewStateispending);
        }
        if ((dirtyFlags & 0x230L) != 0) {
            // The progress bar is bound only with a goal model, receiving the pending state like
            // the other progress views.
            if (progressWithGoalViewState != null) {
                this.userProgressBar.bindProgressWithGoal(progressWithGoalViewState, challengeViewStateispending);
            }
        }
    }
}
