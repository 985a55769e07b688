/*
 * Shows a card that advertises loyalty-membership points for a challenge, and hides the card when
 * there are no points to offer. A view model held in the hosting context's ViewModelStore owns a
 * state flow. The constructor inflates the layout and collects that flow on the view's lifecycle
 * scope. An available state fills in the text, icon and point lines, and the disabled state hides
 * the view. The owner must call loadMembershipData with a challenge to compute and publish a
 * state, and until then the collector does nothing.
 */
package com.dradatro.android.challenges.features.loyaltymembership

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.databinding.ViewChallengeLoyaltyMembershipBinding
import com.dradatro.android.challenges.features.mapper.ChallengeUiMapper
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.features.ui.extensions.setHtmlText
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareConstraintLayout
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ChallengeLoyaltyMembershipView : LifecycleAwareConstraintLayout {

    private val binding: ViewChallengeLoyaltyMembershipBinding
    /**
     * The view model is created lazily, on first access in the constructor, so a context that is
     * not a ViewModelStoreOwner throws IllegalStateException while the view is being built.
     * ViewModelLazy keys the instance by class, so every one of these views under the same owner
     * shares one view model and one state.
     */
    private val viewModel: ChallengeLoyaltyMembershipViewModel by run {
        // the view model is scoped to the hosting context's store
        val owner = checkNotNull(context as? ViewModelStoreOwner) {
            "View context does not implement the ViewModelStoreOwner interface"
        }
        ViewModelLazy(
            ChallengeLoyaltyMembershipViewModel::class,
            { owner.viewModelStore },
            {
                // The factory runs only when the store has no instance yet.
                GenericViewModelFactory(ChallengeLoyaltyMembershipViewModel::class.java) {
                    val app = context.applicationContext as Application
                    ChallengeLoyaltyMembershipViewModel(
                        configuration = RtChallenges.getChallengesConfig(app),
                        ChallengeUiMapper(
                            context,
                            formatter = ChallengeFormatter(
                                app,
                                UserServiceLocator.getUserRepo()
                            )
                        )
                    )
                }
            }
        )
    }

    /**
     * Used when the view is inflated from XML; it defaults the style attribute to rtCardViewStyle.
     */
    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, R.attr.rtCardViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_challenge_loyalty_membership, this)
        binding = ViewChallengeLoyaltyMembershipBinding.bind(this)
        // filterNotNull skips the initial null. Because StateFlow replays its latest value, a view
        // created later under the same owner shows the last published state at once.
        viewModel.membershipState.filterNotNull().onEach {
            when (it) {
                MembershipViewState.MembershipSuccessDisable ->{ binding.root.isVisible = false

                                                                     isVisible = false}
                is MembershipViewState.MembershipAvailable -> {
                    binding.root.isVisible = true

                    isVisible = true
                    binding.membershipJoiningDescription.text = it.description
                    val builder = ImageBuilder.create(context)
                    builder.resourceId = it.icon
                    RtImageLoader.loadImage(builder).into(binding.membershipIcon)
                    binding.membershipTitle.text = it.title
                    // Both point messages are set even when their line is hidden.
                    binding.membershipJoiningPoints.isVisible = it.pointsForJoiningIsVisible
                    binding.membershipJoiningPoints.setHtmlText(it.pointsForJoiningMessage)
                    binding.membershipCompletingPoints.isVisible = it.pointsForCompletingIsVisible
                    binding.membershipCompletingPoints.setHtmlText(it.pointsForCompletingMessage)
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Runs in viewModelScope, not the view's scope, so the work continues if the view is detached,
     * and its result reaches views only through membershipState.
     */
    fun loadMembershipData(challenge: Challenge) {
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            // The config is read on the view model's IO dispatcher. A null result leads to the
            // disabled state.
            val membership = withContext(viewModel.dispatcher) { viewModel.configuration.getLoyaltyMembership() }
            // Completion points count for a competition with a non-zero goal, or for any challenge
            // with a comparison user. For example, a CompetitionChallenge with goal 0 and no
            // comparison user gives false.
            val isCompletionPointsAwarded =
                (challenge is CompetitionChallenge && challenge.goal != 0L) || challenge.comparisonUser != null
            // Example: signup points enabled with pointsForJoining 50f, and completion not
            // awarded, gives true, so the card shows only the joining line.
            val membershipHasPoints = membership?.let {
                (challenge.membershipSignupPoints && it.pointsForJoining  != 0f) ||
                        (isCompletionPointsAwarded && it.pointsForCompleting != 0f)
            } ?: false
            // The repeated null check lets membership smart-cast to non-null.
            if (membershipHasPoints && membership != null) {
                // Each visibility flag repeats one half of the membershipHasPoints test, so at
                // least one point line is visible.
                viewModel.membershipState.value =
                    with(viewModel.uiMapper) {
                        MembershipViewState.MembershipAvailable(
                            title = membership.title,
                            description = appContext.getString(R.string.challenges_creators_club_intro),
                            pointsForJoiningIsVisible =
                                challenge.membershipSignupPoints && membership.pointsForJoining != 0f,
                            pointsForJoiningMessage = ChallengeUiMapper.formatQuantity(
                                this,
                                appContext,
                                R.plurals.challenges_creators_club_join_points,
                                R.string.challenges_creators_club_join_points_floating,
                                membership.pointsForJoining
                            ),
                            pointsForCompletingIsVisible = isCompletionPointsAwarded && membership.pointsForCompleting != 0f,
                            pointsForCompletingMessage = ChallengeUiMapper.formatQuantity(
                                this,
                                appContext,
                                R.plurals.challenges_creators_club_completion_points,
                                R.string.challenges_creators_club_completion_points_floating,
                                membership.pointsForCompleting
                            ),
                        )
                    }
            } else {
                // Reached when the membership is null or no applicable amount is non-zero.
                viewModel.membershipState.value =
                    MembershipViewState.MembershipSuccessDisable
            }
        }
    }

}
