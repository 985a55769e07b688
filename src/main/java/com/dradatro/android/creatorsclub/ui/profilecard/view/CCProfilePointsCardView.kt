/*
 * Shows a compact profile card with the member's level name, point total and level progress, and
 * opens the detail screen when tapped. Its init inflates the layout, then observes three streams
 * of a PointsAndLevelViewModel taken from the hosting context's ViewModelStore. Member status
 * fills the texts and progress bar, market name sets the card title, and showDetails starts
 * DetailViewActivity. Taps on the content area and on the call-to-action only offer
 * ShowDetailsClickedAction to the view model's actions, so navigation happens only once the view
 * model emits on showDetails.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.CCProfilePointsCardAction
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevel
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import kotlinx.android.synthetic.main.view_profile_card.view.*

class CCProfilePointsCardView(
    context: Context,
    attrs: AttributeSet
) : RtCompactView(context, attrs, R.attr.rtCardViewStyle) {

    // The view model is scoped to the hosting context, which has to provide the ViewModelStore
    private val viewModel: PointsAndLevelViewModel by run {
        // The cast runs while the card is constructed, so a context that isn't a
        // ViewModelStoreOwner fails at once; cards sharing one owner get the same view model
        // instance from its store.
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            PointsAndLevelViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(PointsAndLevelViewModel::class.java) { PointsAndLevelViewModel() } }
        )
    }

    private val showDetailsObserver = Observer<Unit> {
        context.startActivity(Intent(context, DetailViewActivity::class.java))
    }

    private val memberStatusObserver = Observer<PointsAndLevel> {
        currentLevel.text = it.levelName
        // The point total is turned into a string and inserted into the points_overview format.
        totalPoints.text = context.getString(R.string.points_overview, it.totalPoints.toString())
        levelProgress.updateProgress(it.progress, true)
        levelProgress.setProgressColor(context.getColor(it.progressColorRes))
    }

    private val marketNameObserver = Observer<String> {
        title = it
    }

    // Inflation comes before observing and adding listeners because the observers and listeners
    // touch views from the inflated layout.
    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_card, this, true)
        setCtaText(R.string.profile_card_cta_view)

        viewModel.memberStatus.observe(this, memberStatusObserver)
        viewModel.marketName.observe(this, marketNameObserver)
        viewModel.showDetails.observe(this, showDetailsObserver)

        // Both click targets send the same action, so either one leads to the same detail screen.
        content.setOnClickListener {
            viewModel
                .actions
                .offer(CCProfilePointsCardAction.ShowDetailsClickedAction)
        }

        setOnCtaClickListener {
            viewModel
                .actions
                .offer(CCProfilePointsCardAction.ShowDetailsClickedAction)
        }
    }
}
