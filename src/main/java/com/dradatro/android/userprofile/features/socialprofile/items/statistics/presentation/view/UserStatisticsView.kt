/*
 * Statistics view that inflates its binding into itself and shows three sport choice chips and two
 * large value views. The chips are attached to a ChoiceChipController, and the first one is
 * selected. The controller's checked-index stream is then forwarded to onClickSportItem. The
 * subscription is held in a CompositeDisposable: it is created in the constructor, cleared on
 * detach and recreated on attach when empty, so a reattached view reacts to chips again. The
 * static bindChip helper shows a chip and sets its icon and label.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import com.dradatro.android.ui.components.values.RtValueView
import com.dradatro.android.userprofile.databinding.ViewUserStatisticsSessionsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

internal class UserStatisticsView : ConstraintLayout {
    private val disposables = CompositeDisposable()
    internal val chipController = ChoiceChipController()
    /**
     * This is a no-op by default. The subscriber reads this property at each emission, so a
     * replacement assigned later still receives subsequent selections.
     */
    var onClickSportItem: ((index: Int) -> Unit) = {}
    internal val binding = ViewUserStatisticsSessionsBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        with(binding) {
            val chips = arrayOf(sportChipOne, sportChipTwo, sportChipThree)
            chipController.attachChips(*chips)
            chipController.selectChip(sportChipOne, true)

            subscribeToChips()

            totalValue.setSize(RtValueView.Size.BIG)
            activitiesValue.setSize(RtValueView.Size.BIG)
        }
    }

    private fun subscribeToChips() {
        disposables.add(
            chipController.checkedIndexSubject
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onClickSportItem(it) },
                    { it.toString() }
                )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor has already filled disposables before the first attach, so this runs
        // only after a detach has cleared them. Without the size check, each attach would add a
        // duplicate subscriber.
        if (disposables.size() == 0) subscribeToChips()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscription but keeps the container usable, unlike dispose, so
        // onAttachedToWindow can add to it again.
        disposables.clear()
    }

    companion object {
        /**
         * This is the index of sportChipOne, the chip the constructor selects.
         */
        internal const val DEFAULT_SELECTION = 0

        @JvmStatic
        fun bindChip(chip: RtChip, @DrawableRes iconRes: Int, label: String) =
            chip.run {
                visibility = View.VISIBLE
                leftIcon = ContextCompat.getDrawable(context, iconRes)
                text = label
            }
    }
}
