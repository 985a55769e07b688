/*
 * A layout with three sport chips under a single-choice controller, plus helpers that fade text
 * and fill chips. The first chip is selected during construction. Positions from the controller's
 * selectedPosition stream are forwarded to onClickSportItem, which the owning view replaces after
 * construction. The subscription is held in disposables, and onAttachedToWindow adds a new one
 * only when that container is empty.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import com.dradatro.android.userprofile.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class UserStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs, 0) {

    private var viewCache: HashMap<Int, View?>? = null

    fun getChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val chipController = ChoiceChipController()

    /**
     * Defaults to a no-op, so selections arriving before the owner assigns a handler are dropped.
     */
    var onClickSportItem: (Int) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_statistics_sessions, this, true)

        with(chipController) {
            arrayOf(
                getChildView(R.id.sportChipOne) as RtChip,
                getChildView(R.id.sportChipTwo) as RtChip,
                getChildView(R.id.sportChipThree) as RtChip
            ).forEach {
                control(it)
            }

            // Even if the stream replays this selection on subscription, it reaches only the
            // default no-op handler, because the owner assigns onClickSportItem after
            // construction.
            selectChip(getChildView(R.id.sportChipOne) as RtChip)
        }
        subscribeToChips()
    }

    private fun subscribeToChips() {
        disposables.add(
            chipController.selectedPosition.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { position ->
                        onClickSportItem(position)
                    },
                    { it.toString() }
                )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On first attach, the subscription from init makes size() 1, so no duplicate is added. A
        // new subscription is made only when the container reports zero entries.
        if (disposables.size() == 0) subscribeToChips()
    }

    /**
     * Fades the view out over 200 ms, runs doOnEnd while the view is fully transparent to swap its
     * content, then fades back in over 500 ms. The set is started before it is returned. An
     * Android cancel also calls onAnimationEnd, so doOnEnd still runs if the set is cancelled.
     */
    fun fadeInFadeOutAnimation(view: View, doOnEnd: () -> Unit) = AnimatorSet().apply {
        play(
            ObjectAnimator.ofFloat(view, ALPHA, 1f, 0f).apply {
                duration = 200
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) = Unit
                    override fun onAnimationEnd(animation: Animator?) = doOnEnd()
                    override fun onAnimationCancel(animation: Animator?) = Unit
                    override fun onAnimationStart(animation: Animator?) = Unit
                })
            }
        ).before(
            ObjectAnimator.ofFloat(view, ALPHA, 0f, 1f).apply {
                duration = 500
            }
        )
    }.also { it.start() }

    fun setTextAnimated(view: TextView, string: SpannableString) {
        // Blank text is replaced at once, so the first fill is not animated and only later changes
        // fade.
        if (view.text.isBlank()) {
            view.text = string
        } else {
            fadeInFadeOutAnimation(view) { view.text = string }
        }
    }

    fun setChipContent(chip: RtChip, icon: Int, text: String) {
        // The chip is made visible here because setting its content is what shows it.
        chip.visibility = VISIBLE
        chip.setLeftIcon(chip.context.getDrawable(icon))
        chip.setText(text)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.a()
    }
}
