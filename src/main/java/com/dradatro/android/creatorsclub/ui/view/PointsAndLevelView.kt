/*
 * Shows the member's points and level progress in a card-style ConstraintLayout. Nothing appears
 * until observeViewModel is called. That call turns the state flow into LiveData, drops nulls and
 * redraws on each emission: the points header, a sentence about the next or last level with the
 * level name styled, and an animated progress bar. It also hands the embedded rewards card a view
 * model taken from the hosting context's view model store.
 */
package com.dradatro.android.creatorsclub.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import com.dradatro.android.creatorsclub.databinding.ViewPointsAndLevelBinding
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevel
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCardViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import kotlinx.coroutines.flow.filterNotNull

class PointsAndLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated children straight to this layout.
     */
    private val binding: ViewPointsAndLevelBinding =
        ViewPointsAndLevelBinding.inflate(LayoutInflater.from(context), this)

    // The view model is scoped to the hosting context, which has to own a view model store
    private val redeemRewardsCardViewModel: RedeemRewardsCardViewModel by run {
        // run executes while the view is being constructed, so a context without a view model
        // store throws then, not at first use.
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            RedeemRewardsCardViewModel::class,
            { owner.viewModelStore },
            {
                // The factory runs only if the store does not already hold a
                // RedeemRewardsCardViewModel, so views sharing one context share one instance.
                GenericViewModelFactory(RedeemRewardsCardViewModel::class.java) {
                    RedeemRewardsCardViewModel(false, usageInteractionSource = "overview")
                }
            }
        )
    }

    init {
        elevation = resources.getDimension(com.dradatro.android.zendesk.R.dimen.elevation_card)
    }

    /**
     * Each emitted state rebuilds every text and the progress bar, so no earlier state carries
     * over.
     */
    private val pointsAndLevelObserver = Observer<PointsAndLevel> { pointsAndLevel ->
        val isLastLevel = pointsAndLevel.isLastLevel
        val levelText = pointsAndLevel.nextLevel

        // Before the last level the plural form follows nextLevelPoints, which is passed along
        // with the level name as format arguments; at the last level only the level name is
        // formatted in.
        val prospectiveLevelPointStringTemplate = if (!isLastLevel) {
            val nextLevelPoints = pointsAndLevel.nextLevelPoints
            context.resources.getQuantityString(
                pointsAndLevel.pointsNextLevelStringRes,
                nextLevelPoints,
                nextLevelPoints,
                levelText
            )
        } else {
            context.resources.getString(
                pointsAndLevel.pointsLastLevelStringRes,
                levelText
            )
        }

        val spannableString = SpannableString(prospectiveLevelPointStringTemplate).apply {
            // Both spans cover the first case-insensitive match of the level name; for "50 points
            // to reach Gold" with "Gold", start is 19 and end is 23.
            val start = prospectiveLevelPointStringTemplate.indexOf(levelText, ignoreCase = true)
            setSpan(
                TextAppearanceSpan(context, R.style.Adidas_Text_Caption_Bold),
                start,
                start + levelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(ThemeUtil.getColorFromAttribute(android.R.attr.textColorPrimary, context)),
                start,
                start + levelText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.levelPoints.apply {
            // The points value and its caption share one flag; GONE also frees the space they
            // would take.
            visibility = if (pointsAndLevel.showLevelPointsHeader) View.VISIBLE else View.GONE
            text = pointsAndLevel.totalPoints.toString()
        }
        binding.levelPointsText.apply {
            visibility = if (pointsAndLevel.showLevelPointsHeader) View.VISIBLE else View.GONE
            text = context.getString(R.string.membership_history_header_level_points_description)
        }
        binding.pointsToNextLevel.text = spannableString

        binding.levelProgress.apply {
            setProgressColor(
                ContextCompat.getColor(context, R.color.adidas_color_adi_main_blue))
            // Animates from the bar's current value to the new completion percentage.
            setProgressAnimated(
                pointsAndLevel.nextLevelCompletionPercentage,
                true
            )
        }
    }

    fun observeViewModel(lifecycleOwner: LifecycleOwner, viewModel: PointsAndLevelViewModel) {
        viewModel.pointsAndLevelState
            .filterNotNull()
            .asLiveData()
            .observe(lifecycleOwner, pointsAndLevelObserver)

        // This first read of the delegate is what fetches or creates the rewards view model.
        binding.redeemRewardsCard.setViewModel(redeemRewardsCardViewModel)
    }
}
