/*
 * Shows a profile card with the member's current level, progress toward the next level and total
 * points, plus an embedded redeem-rewards card. PointsAndLevelViewModel flows are turned into
 * LiveData and observed against this view's lifecycle, and the observers copy each value into the
 * bound views. Clicks on the card or its CTA emit ShowDetailsClickedAction into the view model's
 * actionStream, and each Unit from actionFlow starts DetailViewActivity. Both view models come
 * from the hosting context's ViewModelStore, so building the view fails if that context is not a
 * ViewModelStoreOwner.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.databinding.ViewProfileCardBinding
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.CCProfilePointsCardAction
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevel
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCardViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * CC Profile Points card, that displays the current level and points.
 */
class MembershipProfilePointsCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = R.attr.rtCardViewStyle
) : RtCompactView(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the card layout becomes this view's child
     * straight away.
     */
    private val binding = ViewProfileCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The owner cast runs during construction, so a context that is not a ViewModelStoreOwner
     * throws before any view model is created. Only creating the view model is deferred, and the
     * init block's first access triggers it.
     */
    private val viewModel: PointsAndLevelViewModel by run {
        // The hosting context provides the ViewModel store
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            PointsAndLevelViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(PointsAndLevelViewModel::class.java) { PointsAndLevelViewModel() } }
        )
    }
    private val redeemRewardsCardViewModel: RedeemRewardsCardViewModel by run {
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            RedeemRewardsCardViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(RedeemRewardsCardViewModel::class.java) {
                    // Built with true and the "profile_me" usage source; the factory runs only
                    // when the owner's store has no instance of this class yet.
                    RedeemRewardsCardViewModel(true, usageInteractionSource = "profile_me")
                }
            }
        )
    }
    /**
     * Kept as fields so each LiveData is registered with one fixed observer instance.
     */
    private val unitObserver: Observer<Unit>
    private val pointsAndLevelObserver: Observer<PointsAndLevel>
    private val textObserver: Observer<String>

    init {
        unitObserver = Observer {
            context.startActivity(Intent(context, DetailViewActivity::class.java))
        }
        pointsAndLevelObserver = Observer {
            // Sets the bar from the completion percentage for the next level.
            binding.levelProgress.progress = it.nextLevelCompletionPercentage
            binding.currentLevel.text = it.currentLevel.let { levelName ->
                context.getString(R.string.profile_card_level_template, levelName)
            } ?: ""
        }
        textObserver = Observer {
            binding.totalPoints.text = it
        }

        setCtaText(R.string.profile_card_cta_view)
        // filterNotNull skips null states, so the labels keep their layout values until the first
        // real state arrives.
        viewModel.pointsAndLevelState
            .filterNotNull()
            .asLiveData()
            .observe(this, pointsAndLevelObserver)

        viewModel.totalPoints
            .filterNotNull()
            .asLiveData()
            .observe(this, textObserver)

        viewModel.actionFlow.asLiveData().observe(this, unitObserver)

        binding.root.setOnClickListener {
            // Emitting into the stream is a suspending call, so it runs in lifecycleScope rather
            // than in the click callback itself.
            lifecycleScope.launch {
                viewModel.actionStream.emit(CCProfilePointsCardAction.ShowDetailsClickedAction)
            }
        }
        // The CTA sends the same action as a tap on the card, so both open the same detail screen.
        setOnCtaClickListener {
            lifecycleScope.launch {
                viewModel.actionStream.emit(CCProfilePointsCardAction.ShowDetailsClickedAction)
            }
        }
        binding.redeemRewardsCard.setViewModel(redeemRewardsCardViewModel)
    }

    companion object {
        const val ZERO = 0
    }
}
