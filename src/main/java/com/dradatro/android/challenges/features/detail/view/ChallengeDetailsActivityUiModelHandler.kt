/*
 * Renders each ChallengesUiModel sent to ChallengeDetailsActivity onto the activity's view
 * bindings, with one when branch per model type. A ChallengeViewState drives the whole content
 * screen: section visibility, texts, images, progress widgets, the action bar title and the
 * activity result. ErrorViewState hides the content and binds the empty state. LoadingUiModel
 * touches only the top card's primary button, ErrorMessage shows a snackbar and MarketingUiModel
 * opens marketing consent. The function shares isFirstLoad, isOptionsMenuReady, binding and
 * viewModel with the activity, and isOptionsMenuReady is written early in the view-state branch
 * and read by every progress section after it.
 */
package com.dradatro.android.challenges.features.detail.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.extensions.bindState
import com.dradatro.android.challenges.extensions.loadBadge
import com.dradatro.android.challenges.extensions.loadImage
import com.dradatro.android.challenges.features.detail.view.features.ChallengeCollaborativeProgressView
import com.dradatro.android.challenges.features.detail.view.features.ChallengeComparisonUsersProgressView
import com.dradatro.android.challenges.features.detail.view.features.BadgeImageLoadListener
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeViewState
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.ErrorMessage
import com.dradatro.android.challenges.features.detail.viewmodel.ErrorViewState
import com.dradatro.android.challenges.features.detail.viewmodel.LoadingUiModel
import com.dradatro.android.challenges.features.detail.viewmodel.MarketingUiModel
import com.dradatro.android.events.RtEvents
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R

@Suppress("LongMethod")
internal suspend fun ChallengeDetailsActivity.handleUiModel(uiModel: ChallengesUiModel) {
    // Each branch updates only the views for its own model type, so views left untouched keep
    // whatever an earlier model set. The LoadingUiModel branch reads topCardView.state, which this
    // function never assigns directly.
    when (uiModel) {
        is ChallengeViewState -> {
            // Animates every render except the one right after isFirstLoad was set to true. That
            // render only clears the flag, so the next state change animates again.
            if (!isFirstLoad) {
                // With a null transition the default transition is used, and every view change
                // made below in this frame is animated from its current values.
                TransitionManager.beginDelayedTransition(binding.root, null)
            } else {
                isFirstLoad = false
            }
            binding.challengeContentView.visibility = View.VISIBLE
            // The options menu is rebuilt for every view state and also in the error branch, so it
            // can follow the current model.
            invalidateOptionsMenu()
            // isOptionsMenuReady holds showInitialSuccessJoinMessage. While it is true, each
            // progress section below is hidden whatever its own flag says: the progress bar, user
            // progress, first activity message, rank, comparison and collaborative sections.
            isOptionsMenuReady = uiModel.showInitialSuccessJoinMessage
            // Example: with showContent false the whole content view is GONE, but all of its
            // children below are still bound, so they are ready when content is shown again.
            binding.challengeContentView.visibility =
                if (uiModel.showContent) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.challengeContentView.apply {
                // Only the RUNNING target app gets the community groups views, and the same check
                // is repeated for the groups leaderboard.
                val isRunningApp =
                    RtChallenges.detectTargetApp(context) == RtChallenges.TargetApp.RUNNING
                contentBinding.apply {
                    // The groups view is shown only before the challenge starts. Example: joined,
                    // not happening, not over, enabled, running app gives VISIBLE. Once
                    // isHappening turns true it goes GONE, and groupsLeaderboardContainer can take
                    // over.
                    groupsView.visibility =
                        if (uiModel.hasUserJoined
                            && !uiModel.isHappening
                            && !uiModel.isOver
                            && uiModel.isCommunityLeaderboardEnabled
                            && isRunningApp
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    topCardView.updateUiState(uiModel)
                    informationView.apply {
                        with(binding) {
                            imageTarget.apply {
                                // The goal icon, title, divider and text all follow showGoal, so
                                // they appear and disappear together.
                                visibility = if (uiModel.showGoal) View.VISIBLE else View.GONE
                                setImageResource(uiModel.metricIcon)
                            }
                            targetTitle.visibility =
                                if (uiModel.showGoal) View.VISIBLE else View.GONE
                            targetDivider.visibility =
                                if (uiModel.showGoal) View.VISIBLE else View.GONE
                            target.apply {
                                text = uiModel.metricText
                                visibility = if (uiModel.showGoal) View.VISIBLE else View.GONE
                            }
                            activityType.text = uiModel.activityTypeText
                            imageActivityType.setImageResource(uiModel.activityTypeIcon)
                            dates.text = uiModel.periodOfTime
                            val badgeImage = uiModel.badge
                            // The badge image, divider, placeholder, title and description all
                            // follow badge.showBadge as one block.
                            imageBadge.visibility =
                                if (badgeImage.showBadge) View.VISIBLE else View.GONE
                            badgeDivider.visibility =
                                if (badgeImage.showBadge) View.VISIBLE else View.GONE
                            imageBadgeImagePlaceHolder.visibility =
                                if (badgeImage.showBadge) View.VISIBLE else View.GONE
                            // The badge load starts even when showBadge is false. The listener
                            // gets the information binding (this) and the informationView itself
                            // (this@apply), and ic_records is passed as the placeholder drawable.
                            val imageBuilder = ImageBuilder.create(context)
                            imageBuilder.url = badgeImage.badgeImageUrl
                            imageBuilder.placeholderResId = R.drawable.ic_records
                            imageBuilder.listener = BadgeImageLoadListener(this, this@apply)
                            RtImageLoader.loadImage(imageBuilder).into(imageBadge)
                            badgeTitle.apply {
                                visibility = if (badgeImage.showBadge) View.VISIBLE else View.GONE
                                text = uiModel.badgeTitleText
                            }
                            badgeDescription.apply {
                                visibility = if (badgeImage.showBadge) View.VISIBLE else View.GONE
                                text = uiModel.badgeDescriptionText
                            }
                        }
                    }
                    // Both in-app message views receive the same model, and each decides for
                    // itself what to show.
                    iliamView.showInAppMessage(uiModel)
                    iliamTopView.showInAppMessage(uiModel)
                    // The description is set as HTML through setHtmlText rather than as plain
                    // text.
                    descriptionView.descriptionBinding.descriptionView.setHtmlText(uiModel.description)
                    campaignView.updateUiState(uiModel.campaignsUiModel)
                    invitedPeopleView.apply {
                        // The invite section needs the feature to be enabled, the user to have
                        // joined and the challenge not to be over. Its three texts are reloaded
                        // from string resources on every render.
                        visibility = if (uiModel.isInvitePeopleFeatureEnabled
                            && !uiModel.isOver
                            && uiModel.hasUserJoined
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        with(binding) {
                            invitePeopleTitle.text =
                                context.getText(R.string.challenges_invited_followers_title)
                            invitePeopleDescription.text =
                                context.getText(R.string.challenges_invited_followers_description)
                            invitePeopleButton.text =
                                context.getText(R.string.challenges_button_invite_people)
                        }
                    }
                }
                contentBinding.leaderboardsView.apply {
                    binding.apply {
                        // Example: isOver true with a country link but isJoinedAndActive false
                        // makes countryLeaderboardContainer VISIBLE, yet nothing appears because
                        // the parent leaderboardsView is set GONE further down.
                        leaderboardContainer.visibility =
                            if (uiModel.isJoinedAndActive()) View.VISIBLE else View.GONE
                        countryLeaderboardContainer.visibility =
                            if ((uiModel.isHappening || uiModel.isOver) && uiModel.hasCountryLeaderboardLink)
                                View.VISIBLE else View.GONE
                        val isRunningApp =
                            RtChallenges.detectTargetApp(context) == RtChallenges.TargetApp.RUNNING
                        // The groups leaderboard is the counterpart of groupsView above. It
                        // appears once the challenge is happening or over, and only for a joined
                        // user in the running app with the community leaderboard enabled.
                        groupsLeaderboardContainer.visibility =
                            if ((uiModel.isHappening || uiModel.isOver) && uiModel.hasUserJoined && uiModel.isCommunityLeaderboardEnabled && isRunningApp)
                        View.VISIBLE else View.GONE
                    }
                    visibility = if (uiModel.isJoinedAndActive()) View.VISIBLE else View.GONE
                }
                contentBinding.headerView.apply {
                    val bannerImageUiModel = uiModel.bannerImageUiModel
                    // The banner image is loaded through the loadImage extension. The time, title
                    // and participants texts come from the same bannerImageUiModel.
                    binding.headerImage.loadImage(bannerImageUiModel.bannerImage)
                    with(binding) {
                        timeOfTheChallenges.text = bannerImageUiModel.timeOfTheChallenges
                        title.text = bannerImageUiModel.title
                        participants.text = bannerImageUiModel.participants
                    }
                }

                with(contentBinding.topCardView.binding) {
                    val userProgressWithGoalUiModel = uiModel.userProgressWithGoalUiModel
                    userProgressBarView.binding.apply {
                        // The goal progress bar layout needs showProgressBar, and
                        // isOptionsMenuReady must be false.
                        userProgressBarLayout.visibility =
                            if (userProgressWithGoalUiModel.showProgressBar && !isOptionsMenuReady) View.VISIBLE else View.GONE
                        progressBarChallenge.setProgressAnimated(userProgressWithGoalUiModel.progressBarValue, true)
                        progressBarResult.text = userProgressWithGoalUiModel.userProgressBarValueText
                        goalDescription.text = userProgressWithGoalUiModel.progressBarGoalText
                        // The placeholder and the badge image share showBadge, and loadBadge
                        // receives the placeholder so both are handled together.
                        progressBarBadgeImagePlaceHolder.visibility =
                            if (userProgressWithGoalUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        progressBarImageBadge.apply {
                            visibility =
                                if (userProgressWithGoalUiModel.badge.showBadge) View.VISIBLE else View.GONE
                            loadBadge(userProgressWithGoalUiModel.badge, progressBarBadgeImagePlaceHolder)
                        }
                    }

                    val userProgressWithoutGoalUiModel =
                        uiModel.userProgressWithoutGoalUiModel
                    userProgressView.binding.apply {
                        rootLayout.visibility =
                            if (userProgressWithoutGoalUiModel.showUserProgressContent && !isOptionsMenuReady) View.VISIBLE else View.GONE
                        userProgressValue.text = userProgressWithoutGoalUiModel.userProgressValue
                        userProgressWithoutGoalBadgeImagePlaceHolder.visibility =
                            if (userProgressWithoutGoalUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        userProgressWithoutGoalImageBadge.visibility =
                            if (userProgressWithoutGoalUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        firstActivityMessage.visibility =
                            if (userProgressWithoutGoalUiModel.showFirstActivityMessage && !isOptionsMenuReady) View.VISIBLE else View.GONE
                        // The rank can only show when user progress content is shown and the first
                        // activity message is not, so the two never show together. Example:
                        // content true and first message true gives message VISIBLE and rank GONE.
                        // Setting first message to false gives message GONE and rank VISIBLE. With
                        // isOptionsMenuReady true, both are GONE.
                        val isRankingMsgShowEnabled =
                            !userProgressWithoutGoalUiModel.showFirstActivityMessage
                                    && userProgressWithoutGoalUiModel.showUserProgressContent
                        groupUserRank.visibility =
                            if (isRankingMsgShowEnabled && !isOptionsMenuReady) View.VISIBLE else View.GONE
                        userProgressWithoutGoalImageBadge.loadBadge(
                            userProgressWithoutGoalUiModel.badge,
                            userProgressWithoutGoalBadgeImagePlaceHolder
                        )
                    }

                    val comparisonUsersUiModel = uiModel.comparisonUsersUiModel
                    with(comparisonProgressView.comparisonUsersProgressBinding) {
                        // The comparison layout follows shouldShow, but the avatars, texts and
                        // drawables below are bound even when it is hidden.
                        comparisonUsersProgressLayout.visibility =
                            if (comparisonUsersUiModel.shouldShow && !isOptionsMenuReady) View.VISIBLE else View.GONE
                        val firstUserAvatar =
                            comparisonUsersUiModel.firstUserAvatar
                        ChallengeComparisonUsersProgressView.loadAvatar(firstAvatar, firstUserAvatar)
                        val firstUserPositionText =
                            comparisonUsersUiModel.fistUserPosition
                        firstUserPosition.text = firstUserPositionText
                        // The position text is compared to the exact string "1" to choose the
                        // first-place circle. Example: "1" gets circle_comparison_first and "2"
                        // gets circle_comparison_second. A text like "01" would also get the
                        // second circle, and if both users read "1" both get the first-place
                        // circle.
                        val isFirstPosition = firstUserPositionText == "1"
                        firstUserPosition.background =
                            ContextCompat.getDrawable(
                                firstUserPosition.context,
                                if (isFirstPosition) R.drawable.circle_comparison_first else R.drawable.circle_comparison_second
                            )
                        firstUserName.text =
                            comparisonUsersUiModel.firstUserName
                        firstUserProgress.text =
                            comparisonUsersUiModel.firstUserProgress
                        val metricText = comparisonUsersUiModel.metricText
                        // One metricText labels both users' progress values.
                        firstUserNameMetric.text = metricText
                        val secondAvatarUrl =
                            comparisonUsersUiModel.secondUserAvatar
                        ChallengeComparisonUsersProgressView.loadAvatar(secondAvatar, secondAvatarUrl)
                        val secondUserPositionText =
                            comparisonUsersUiModel.secondUserPosition
                        val isSecondPosition = secondUserPositionText == "1"
                        secondUserPosition.text = secondUserPositionText
                        secondUserPosition.background =
                            ContextCompat.getDrawable(
                                secondUserPosition.context,
                                if (isSecondPosition) R.drawable.circle_comparison_first else R.drawable.circle_comparison_second
                            )
                        secondUserName.text =
                            comparisonUsersUiModel.secondUserName
                        secondUserProgress.text =
                            comparisonUsersUiModel.secondUserProgress
                        secondUserNameMetric.text = metricText
                        // The comparison badge hides as INVISIBLE, so it keeps its layout space,
                        // while its placeholder hides as GONE.
                        comparisonImageBadge.visibility = if (comparisonUsersUiModel.badge.showBadge) View.VISIBLE else View.INVISIBLE
                        comparisonImageBadgeImagePlaceHolder.visibility =
                            if (comparisonUsersUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        comparisonImageBadge.loadBadge(
                            comparisonUsersUiModel.badge,
                            comparisonImageBadgeImagePlaceHolder
                        )
                    }

                    val collaborativeChallengeUiModel =
                        uiModel.collaborativeChallengeUiModel
                    collaborativeProgressView.collaborativeProgressBinding.apply {
                        contentLayout.visibility =
                            if (!isOptionsMenuReady && collaborativeChallengeUiModel.shouldShow) View.VISIBLE else View.GONE
                        // isVisible repeats the contentLayout condition and selects one of three
                        // group states below.
                        val isVisible =
                            !isOptionsMenuReady && collaborativeChallengeUiModel.shouldShow
                        val isLoading = collaborativeChallengeUiModel.isLoading
                        val challengeProgress =
                            collaborativeChallengeUiModel.progress

                        // There are three cases. The group animates in when visible and either not
                        // loading or progress is non-zero. It turns INVISIBLE when visible,
                        // loading and progress is exactly 0F. Otherwise it is GONE. Example:
                        // loading with progress 0.4F takes the first case; loading with 0F takes
                        // the second.
                        if (isVisible && (!isLoading || challengeProgress != 0F)) {
                            // This must run before the ConstraintSets are applied. The transition
                            // records the layout as it is now and animates to whatever state the
                            // sets leave in place. group.parent must be a ConstraintLayout, or
                            // every cast here throws.
                            TransitionManager.beginDelayedTransition(group.parent as ConstraintLayout, null)
                            // start with the result and goal labels fully transparent
                            ConstraintSet().apply {
                                clone(group.parent as ConstraintLayout)
                                getConstraint(R.id.collaborativeProgressResult).propertySet.alpha =
                                    0F
                                getConstraint(R.id.collaborativeGoalDescription).propertySet.alpha =
                                    0F
                                applyTo(group.parent as ConstraintLayout)
                            }
                            // show the progress group and fade the labels in
                            ConstraintSet().apply {
                                clone(group.parent as ConstraintLayout)
                                getConstraint(group.id).propertySet.visibility = View.VISIBLE
                                getConstraint(R.id.collaborativeProgressResult).propertySet.alpha =
                                    1.0F
                                getConstraint(R.id.collaborativeGoalDescription).propertySet.alpha =
                                    1.0F
                                applyTo(group.parent as ConstraintLayout)
                            }
                            // The group view's own visibility is set to match the constraint just
                            // applied.
                            group.visibility = View.VISIBLE
                        } else if (!isOptionsMenuReady && collaborativeChallengeUiModel.shouldShow && collaborativeChallengeUiModel.isLoading) {
                            // The transitions on the parent are ended in both non-animated cases
                            // before the group is hidden. INVISIBLE keeps the group's space while
                            // the spinner shows.
                            ChallengeCollaborativeProgressView.endTransitions(group.parent as ConstraintLayout)
                            group.visibility = View.INVISIBLE
                        } else {
                            ChallengeCollaborativeProgressView.endTransitions(group.parent as ConstraintLayout)
                            group.visibility = View.GONE
                        }

                        // These two conditions are exact opposites apart from isVisible and
                        // showGoal, so rtProgressBar and the spinner are never visible at the same
                        // time. Example: loading with 0F shows only the spinner, and not loading
                        // with showGoal true shows only rtProgressBar.
                        rtProgressBar.visibility =
                            if (isVisible && (!isLoading || challengeProgress != 0F) && collaborativeChallengeUiModel.showGoal) View.VISIBLE else View.GONE
                        progressBar.visibility =
                            if (isVisible && isLoading && challengeProgress == 0F) View.VISIBLE else View.GONE
                        captionView.text = collaborativeChallengeUiModel.collaborativeProgressTitleText
                        labelView.text = collaborativeChallengeUiModel.collaborativeProgressText
                        valueView.text = collaborativeChallengeUiModel.collaborativeGoalText
                        // The progress value is pushed on every render, even while rtProgressBar
                        // is GONE.
                        rtProgressBar.setProgressAnimated(challengeProgress, true)
                        subtitleView.text =
                            collaborativeChallengeUiModel.individualContributionTitleText
                        titleView.text =
                            collaborativeChallengeUiModel.individualContributionText
                        // The contribution badge follows the same showBadge and placeholder
                        // pattern as the other badges.
                        placeholderView.visibility =
                            if (collaborativeChallengeUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        imageView.visibility =
                            if (collaborativeChallengeUiModel.badge.showBadge) View.VISIBLE else View.GONE
                        imageView.loadBadge(
                            collaborativeChallengeUiModel.badge,
                            placeholderView
                        )
                    }
                }

                // The title comes from the model. If there is no support action bar, this step is
                // skipped.
                supportActionBar?.title = uiModel.title
            }

            // Passing null here is the counterpart of the error branch, which passes the
            // ErrorViewState.
            binding.emptyState.bindState(null)

            // This runs on every view state while the extras hold a challenge. The result always
            // carries the challenge from the extras, not from uiModel, and each call replaces the
            // previous result with RESULT_OK.
            viewModel.extras.challenge?.let { challengeEvent ->
                binding.challengeContentView.contentBinding.informationView.binding.challengeLoyaltyMembershipCard.loadMembershipData(
                    challengeEvent
                )

                val intent = Intent()
                // The extra key is a literal string, so whoever reads the result must use exactly
                // this key.
                intent.putExtra("RtChallenges.RESULT_ARG_CHALLENGE", challengeEvent)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        is ErrorViewState -> {
            // The content is hidden and the empty state is bound with this error model. The
            // options menu is rebuilt as well.
            binding.challengeContentView.visibility = View.GONE
            invalidateOptionsMenu()

            binding.emptyState.bindState(uiModel)
        }
        is LoadingUiModel -> {
            val topCardView = binding.challengeContentView.contentBinding.topCardView
            // The loading model is stored on the top card before the button is updated. The
            // button's visibility, progress and enabled state depend on the last state the card
            // holds.
            topCardView.loadingUiModel = uiModel
            topCardView.binding.primaryButton.apply {
                val viewState = topCardView.state
                // Example: with a null state the button is GONE, showProgress equals isJoining and
                // isEnabled is true. With a joined user it is GONE, whatever isJoining says.
                visibility =
                    if (viewState != null && !viewState.isOver && !viewState.hasUserJoined) View.VISIBLE else View.GONE
                showProgress =
                    uiModel.isJoining || viewState?.showInitialSuccessJoinMessage == true
                // The button is disabled only when showRestriction is exactly true. A null state
                // or false keeps it enabled.
                isEnabled = viewState?.showRestriction != true
            }
        }
        is ErrorMessage -> {
            val message = uiModel
            // Only messages with blockButton put the top card into its error state. The refresh
            // spinner is stopped for every message.
            if (message.blockButton) {
                binding.challengeContentView.setTopCardErrorState(message)
            }
            binding.swipeRefresh.isRefreshing = false

            // The message text is shown for LENGTH_LONG on the root view.
            Snackbar.make(binding.root, message.message, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
                .show()
        }
        is MarketingUiModel -> {
            // The challenge from the model and the activity's startForResult are passed to the
            // marketing consent screen.
            RtEvents.openMarketingConsent(this, uiModel.challenge, startForResult)
        }
    }
}
