/*
 * Renders the top card of a challenge detail screen and updates it from a ChallengeViewState. The
 * constructor inflates the card layout and resolves its children into a binding; updateUiState
 * then stores the state, sets the card's visibility and welcome text, and hands off to
 * updateJoinButton for the join, restriction, success, share and start-activity controls.
 * loadingUiModel is read only inside updateJoinButton, so a change to it shows up only on the next
 * updateUiState call. The three click setters attach caller lambdas to the buttons.
 */
package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeTopCardDetailsBinding
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeViewState
import com.dradatro.android.challenges.features.detail.viewmodel.LoadingUiModel
import com.dradatro.android.challenges.features.participants.AvatarClusterView
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.ButtonType
import com.dradatro.android.ui.components.button.RtButton

class ChallengeTopCardView : CardView {

    internal val binding: ViewChallengeTopCardDetailsBinding

    /**
     * Holds the last state passed to updateUiState; this class only writes it, and it stays null
     * until the first update.
     */
    var state: ChallengeViewState? = null

    /**
     * Supplies the joining flag for the join button's progress indicator; while null it counts as
     * not joining.
     */
    var loadingUiModel: LoadingUiModel? = null

    /**
     * Forwards the rtCardViewStyle attribute as the default style, so a card inflated from XML
     * gets that style unless its attributes override it.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        com.dradatro.android.zendesk.R.attr.rtCardViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val root = LayoutInflater.from(context).inflate(R.layout.view_challenge_top_card_details, this, false)
        addView(root)

        // Resolves the required child views; the first missing one is reported by its ID
        binding = run {
            // Lookups run in alphabetical ID order with missingId advanced before each, so the
            // exception names the first absent view; a layout missing only startActivity and
            // welcomeMessage reports startActivity. barrierJoined and both guidelines are checked
            // but not stored, and the root is cast to ConstraintLayout, so any other root type
            // throws ClassCastException.
            var missingId = R.id.barrierJoined
            if (ViewBindings.findChildViewById<Barrier>(root, R.id.barrierJoined) != null) {
                val layout = root as ConstraintLayout
                missingId = R.id.collaborativeProgress
                val collaborativeProgress =
                    ViewBindings.findChildViewById<ChallengeCollaborativeProgressView>(root, R.id.collaborativeProgress)
                if (collaborativeProgress != null) {
                    missingId = R.id.comparisonUserProgress
                    val comparisonUserProgress =
                        ViewBindings.findChildViewById<ChallengeComparisonUsersProgressView>(root, R.id.comparisonUserProgress)
                    if (comparisonUserProgress != null) {
                        missingId = R.id.detailsJoinButton
                        val detailsJoinButton = ViewBindings.findChildViewById<RtButton>(root, R.id.detailsJoinButton)
                        if (detailsJoinButton != null) {
                            missingId = R.id.greatJobText
                            val greatJobText = ViewBindings.findChildViewById<TextView>(root, R.id.greatJobText)
                            if (greatJobText != null) {
                                missingId = R.id.guidelineLeft
                                if (ViewBindings.findChildViewById<Guideline>(root, R.id.guidelineLeft) != null) {
                                    missingId = R.id.guidelineRight
                                    if (ViewBindings.findChildViewById<Guideline>(root, R.id.guidelineRight) != null) {
                                        missingId = R.id.messageUserVisibility
                                        val messageUserVisibility =
                                            ViewBindings.findChildViewById<TextView>(root, R.id.messageUserVisibility)
                                        if (messageUserVisibility != null) {
                                            missingId = R.id.participantsView
                                            val participantsView =
                                                ViewBindings.findChildViewById<AvatarClusterView>(root, R.id.participantsView)
                                            if (participantsView != null) {
                                                missingId = R.id.shareUserProgress
                                                val shareUserProgress =
                                                    ViewBindings.findChildViewById<RtButton>(root, R.id.shareUserProgress)
                                                if (shareUserProgress != null) {
                                                    missingId = R.id.startActivity
                                                    val startActivity =
                                                        ViewBindings.findChildViewById<RtButton>(root, R.id.startActivity)
                                                    if (startActivity != null) {
                                                        missingId = R.id.userProgress
                                                        val userProgress =
                                                            ViewBindings.findChildViewById<ChallengeUserProgressView>(root, R.id.userProgress)
                                                        if (userProgress != null) {
                                                            missingId = R.id.userProgressBar
                                                            val userProgressBar =
                                                                ViewBindings.findChildViewById<ChallengeUserProgressBarView>(root, R.id.userProgressBar)
                                                            if (userProgressBar != null) {
                                                                missingId = R.id.welcomeMessage
                                                                val welcomeMessage =
                                                                    ViewBindings.findChildViewById<TextView>(root, R.id.welcomeMessage)
                                                                if (welcomeMessage != null) {
                                                                    return@run ViewChallengeTopCardDetailsBinding(
                                                                        layout,
                                                                        collaborativeProgress,
                                                                        comparisonUserProgress,
                                                                        detailsJoinButton,
                                                                        greatJobText,
                                                                        messageUserVisibility,
                                                                        participantsView,
                                                                        shareUserProgress,
                                                                        startActivity,
                                                                        userProgress,
                                                                        userProgressBar,
                                                                        welcomeMessage
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }

    //region User Joined
    fun updateUiState(state: ChallengeViewState) = with(state) {
        // Runs inside with(state), so unqualified names such as isOver refer to the state and the
        // view's own properties need the this@ChallengeTopCardView label. The state is stored
        // first, then card and footer visibility are set, and updateJoinButton runs last with the
        // same state.
        this@ChallengeTopCardView.state = state
        // The card shows while the challenge is running or once the user has joined: isOver true
        // with hasUserJoined false hides it, and every other combination shows it.
        this@ChallengeTopCardView.isVisible = !isOver || hasUserJoined
        // Inside apply, text and isVisible belong to the footer view, which repeats the card's
        // visibility rule and shows the state's welcome message.
        binding.footerView.apply {
            text = state.userWelcomeMessage
            isVisible = !isOver || hasUserJoined
        }
        updateJoinButton(this)
    }

    /**
     * Every call recomputes each control's visibility from the given state, so a control hidden by
     * one state reappears when a later state allows it.
     */
    private fun updateJoinButton(state: ChallengeViewState) = with(binding) {
        // The join button shows only on a running challenge the user has not joined; isOver false
        // with hasUserJoined false shows it.
        primaryButton.isVisible = !state.isOver && !state.hasUserJoined
        // The spinner shows while loadingUiModel reports joining or while
        // showInitialSuccessJoinMessage is true.
        primaryButton.showProgress =
            (loadingUiModel?.isJoining == true) || state.showInitialSuccessJoinMessage
        // A restriction leaves the button visible but disabled, and the subtitle below explains
        // it.
        primaryButton.isEnabled = !state.showRestriction
        subtitleView.apply {
            // The exclamation icon goes in the left slot only when restricted; passing null
            // otherwise clears an icon left by an earlier restricted state.
            setCompoundDrawablesWithIntrinsicBounds(
                if (state.showRestriction) {
                    ContextCompat.getDrawable(context, R.drawable.ic_exclamation_mark_in_circle)
                } else {
                    null
                },
                null,
                null,
                null
            )
            // Restricted states show the state's restriction text; all others show the fixed
            // privacy warning string.
            text = if (state.showRestriction) {
                state.restrictionText
            } else {
                context.getString(R.string.challenges_warnings_privacy)
            }
            // Shares the join button's visibility rule, so subtitle and button appear and
            // disappear together.
            isVisible = !state.isOver && !state.hasUserJoined
        }
        greatJobText.apply {
            isVisible = state.showSuccessJoinMessage || state.showInitialSuccessJoinMessage
            // The HTML text is set even while hidden, so it is already in place when either
            // success flag becomes true.
            setHtmlText(state.checkLoginText)
        }
        shareUserProgress.apply {
            // Sharing shows only for a joined user with hasUserShareProgress set, and stays hidden
            // while the initial success message is shown; the label and primary or secondary style
            // also come from the state.
            isVisible = state.hasUserJoined && state.hasUserShareProgress && !state.showInitialSuccessJoinMessage
            text = state.shareProgressText
            type = if (state.isSharePrimaryStyle) ButtonType.PRIMARY else ButtonType.SECONDARY
        }
        startActivity.isVisible = state.showStartActivity
    }

    /**
     * Each setter replaces any earlier listener on its button and drops the clicked View, calling
     * the lambda with no arguments.
     */
    fun setJoinButtonClickListener(clickListener: () -> Unit) {
        binding.primaryButton.setOnClickListener { clickListener() }
    }

    fun setShareUserProgressClickListener(clickListener: () -> Unit) {
        binding.shareUserProgress.setOnClickListener { clickListener() }
    }

    fun setStartActivityClickListener(clickListener: () -> Unit) {
        binding.startActivity.setOnClickListener { clickListener() }
    }
    //endregion User Joined
}
