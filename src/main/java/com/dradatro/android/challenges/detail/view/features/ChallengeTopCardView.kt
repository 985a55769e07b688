/*
 * Custom card for the top section of the challenge detail screen. At construction it inflates its
 * child views into itself. bindState then turns one ChallengeViewState, plus the optional
 * loadingUiModel, into the visibility, text and button style of each child. The last bound state
 * is kept in state, and the binding is internal, so helper classes in this package can read that
 * state or write child text. The click-listener setters pass their handlers straight to the
 * matching child views.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.databinding.ViewChallengeTopCardDetailsBinding
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState
import com.dradatro.android.challenges.detail.viewmodel.LoadingUiModel
import com.dradatro.android.ui.components.button.ButtonType

class ChallengeTopCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defaultStyle: Int = R.attr.rtCardViewStyle
) : CardView(context, attributeSet, defaultStyle) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * card.
     */
    internal val binding = ViewChallengeTopCardDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    var state: ChallengeViewState? = null

    /**
     * Only read inside bindState, so it must be set before bindState for the join button's
     * progress to reflect it.
     */
    var loadingUiModel: LoadingUiModel? = null

    init {
        elevation = resources.getDimension(R.dimen.elevation_card)
    }

    fun bindState(state: ChallengeViewState) {
        this.state = state
        val isOver = state.isOver
        val hasUserJoined = state.hasUserJoined
        // For example, isOver false and hasUserJoined false gives true, which makes the privacy or
        // restriction text below visible.
        val isJoinable = !isOver && !hasUserJoined

        // The card is hidden only when the challenge is over and the user never joined.
        isVisible = (!isOver || hasUserJoined)

        binding.congratulationView.isVisible = state.showCongratulationView && !state.showInitialSuccessJoinMessage && state.showGoal

        binding.welcomeMessage.apply {
            text = state.userWelcomeMessage
            isVisible = (!isOver || hasUserJoined)
        }

        binding.detailsJoinButton.apply {
            isVisible = !isOver && !hasUserJoined
            // Progress stays on while isJoining is true or while the initial success message is
            // shown.
            showProgress = loadingUiModel?.isJoining == true || state.showInitialSuccessJoinMessage
            isEnabled = !state.showRestriction
        }

        binding.greatJobText.apply {
            setCompoundDrawablesWithIntrinsicBounds(
                if(state.showRestriction) {
                    ContextCompat.getDrawable(context, R.drawable.ic_exclamation_mark_in_circle)
                } else null,
                 null, null, null)
            text = if(state.showRestriction) state.restrictionText else context.getString(R.string.challenges_warnings_privacy)
            isVisible = isJoinable
        }

        binding.checkLoginIcon.isVisible = state.shouldShowJoinMessage()
        binding.checkMarkLoginIcon.isVisible = state.shouldShowJoinMessage()
        binding.messageUserVisibility.isVisible = state.shouldShowJoinMessage()

        binding.shareUserProgress.apply {
            isVisible = hasUserJoined && state.hasUserShareProgress && !state.showInitialSuccessJoinMessage
            text = state.shareProgressText
            type = if (state.isSharePrimaryStyle) ButtonType.PRIMARY else ButtonType.SECONDARY
        }

        binding.startActivity.isVisible = state.showStartActivity
    }

    fun setJoinButtonClickListener(onClick: () -> Unit) = binding.detailsJoinButton.setOnClickListener { onClick() }

    fun setStartActivityClickListener(onClick: () -> Unit) = binding.startActivity.setOnClickListener { onClick() }

    fun setShareUserProgressClickListener(onClick: () -> Unit) = binding.shareUserProgress.setOnClickListener { onClick() }

    fun setShareMySuccessButtonClickListener(onClick: () -> Unit) = binding.congratulationView.setShareMySuccessButtonClickListener(onClick)
}
