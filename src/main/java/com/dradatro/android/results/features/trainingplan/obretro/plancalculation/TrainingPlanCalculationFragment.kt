/*
 * Shows an animated, item-by-item breakdown of one training-plan week's workouts, then closes the
 * hosting activity. onViewCreated combines the plan status stream with the latest training-week
 * stream and waits for the first pair whose week matches this fragment's week argument. It loads
 * that week's workout data on an IO thread and inflates one item view per workout into the
 * container. After the container's first layout, the header text slides down to the card and
 * animateItem reveals the items in order, each step starting the next. itemHolders is filled by
 * the subscriber and read by both the layout listener and animateItem, so its order must match the
 * container's child order.
 */
package com.dradatro.android.results.features.trainingplan.obretro.plancalculation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gojuno.koptional.Some
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.data.TrainingPlanWorkoutDataUseCaseImpl
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentTrainingPlanCalculationBinding
import com.dradatro.android.results.lite.databinding.IncludeTrainingplanCalculationItemBinding
import com.dradatro.android.results.util.hasView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.Locale

@Instrumented
class TrainingPlanCalculationFragment :
        Fragment(R.layout.fragment_training_plan_calculation) {

    /**
     * Holds the single load subscription; disposing it in onDestroy cancels a pending load or
     * callback once the fragment is destroyed.
     */
    private val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentTrainingPlanCalculationBinding::bind)

    /**
     * Week number taken from the fragment arguments; the load ignores emissions until the plan's
     * latest week equals this value.
     */
    var week by FragmentArgDelegate<Int>()

    /**
     * One holder per inflated workout item, in display order, so an index here is the position
     * passed to animateItem. The capacity of 3 only presizes the list.
     */
    private val itemHolders = ArrayList<TrainingPlanCalculationItemViewHolder>(3)

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starting state: the text is invisible and the card is collapsed to zero vertical scale,
        // which animateItem grows step by step.
        binding.calculationText.alpha = 0f
        binding.calculationCard.scaleY = 0f

        disposables.add(
                TrainingPlanModel.trainingPlanModel.run {
                    // combineLatest emits again whenever either stream emits. The filter drops
                    // pairs whose week is absent or different. firstOrError takes the first match,
                    // or signals an error if the source ends without one, and that error finishes
                    // the activity.
                    Observables.combineLatest(
                            observeTrainingPlanStatus(),
                            getLatestTrainingWeekForCurrentStatus()
                    )
                }
                        .filter { (_, optionalWeek) ->
                            optionalWeek.toNullable()?.week == week
                        }
                        .firstOrError()
                        .flatMap { (optionalStatus, optionalWeek) ->
                            if (optionalStatus is Some && optionalWeek is Some) {
                                // Fetches the workouts for the matched plan id, week, level,
                                // planned days and schedule dates; subscribeOn moves this work to
                                // the IO scheduler.
                                TrainingPlanWorkoutDataUseCaseImpl().invokeRx(
                                        optionalStatus.value.trainingPlanId,
                                        optionalWeek.value.week,
                                        optionalWeek.value.level,
                                        optionalWeek.value.plannedDays,
                                        optionalWeek.value.getScheduleDates()
                                )
                            } else {
                                // A missing status yields an empty list, which the subscriber
                                // treats as "nothing to show" and closes the activity.
                                Single.just(listOf())
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ planData ->
                            if (planData.isEmpty()) {
                                // Execution continues after finish(): no items are added, and the
                                // layout listener later finds itemHolders empty and finishes again
                                // with a fade.
                                requireActivity().finish()
                            }
                            // Titles are numbered from 1, so the first workout is formatted with
                            // 1, not 0.
                            planData.forEachIndexed { index, trainingPlanWorkoutData ->
                                val itemBinding = IncludeTrainingplanCalculationItemBinding.inflate(
                                        LayoutInflater.from(binding.itemContainer.context),
                                        null,
                                        false
                                )
                                // Each item view is attached before its holder is created. The
                                // holder's init then hides its parts before the first layout draws
                                // them.
                                binding.itemContainer.addView(itemBinding.root)
                                itemHolders.add(
                                        TrainingPlanCalculationItemViewHolder(
                                                itemBinding,
                                                getString(
                                                        R.string.workout_overview_item_title,
                                                        (index + 1)
                                                ),
                                                trainingPlanWorkoutData.exercisesPreviewText,
                                                trainingPlanWorkoutData.getPlannedDayShortForm(Locale.getDefault())
                                        )
                                )
                            }
                            // Animation waits for layout because animateItem needs measured item
                            // and card heights. The listener removes itself first, so later layout
                            // changes do not restart the sequence.
                            binding.itemContainer.addOnLayoutChangeListener(object :
                                    View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                ) {
                                    v.removeOnLayoutChangeListener(this)
                                    // Moves the text onto the card's top edge; for example, card
                                    // top 400 and text top 100 give a translation of 300. The text
                                    // then slides back to 0 over 500 ms after a 200 ms delay.
                                    binding.calculationText.translationY =
                                            (binding.calculationCard.top - binding.calculationText.top).toFloat()
                                    if (itemHolders.isNotEmpty()) {
                                        binding.calculationText.animate()
                                                .translationY(0f)
                                                .setDuration(500)
                                                .setStartDelay(200)
                                                .setListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationStart(animation: Animator) {
                                                        super.onAnimationStart(animation)
                                                        // The text becomes visible only when the slide
                                                        // actually starts, and only if the view still exists
                                                        // after the delay.
                                                        if (this@TrainingPlanCalculationFragment.hasView()) {
                                                            binding.calculationText.alpha = 1f
                                                        }
                                                    }
                                                })
                                        animateItem(0)
                                    } else {
                                        activity?.finish()
                                        activity?.overridePendingTransition(
                                                R.anim.fade_in,
                                                R.anim.fade_out
                                        )
                                    }
                                }
                            })
                        }, {
                            // A load error closes the activity without the fade transition used on
                            // the other exits.
                            activity?.finish()
                        })
        )
    }

    /**
     * Handles one step of the reveal chain. It scales the card to cover items 0..position, then
     * pops in that item's day label, title and exercises. It recurses to the next item or finishes
     * the activity after the last one.
     */
    private fun animateItem(position: Int) {
        // Guards the recursive calls, which arrive from animation callbacks that can fire after
        // the fragment is detached.
        if (!isAdded) return
        // Inclusive running height: with item heights 120 and 80, position 0 gives 120 and
        // position 1 gives 200.
        val itemsTotalHeight = (0..position).fold(0) { acc, center ->
            acc + itemHolders[center].binding.root.height
        }
        // Fraction of the card to show; a card height of 600 with 200 pixels of items gives a
        // scale of about 0.33.
        val scaleY = itemsTotalHeight.toFloat() / binding.calculationCard.height.toFloat()
        binding.calculationCard.animate()
                .scaleY(scaleY)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Captured here so the nested callbacks keep referring to this step's item
                        // even as later steps run.
                        val currentHolder = itemHolders[position]
                        currentHolder.binding.dayShortName.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .rotation(0f)
                                .setStartDelay(100)
                                .setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // Ends the chain silently if the title view has been
                                        // detached, so no later item animates and the activity is
                                        // not finished here.
                                        if (currentHolder.binding.workoutTitle.parent == null) {
                                            return
                                        }

                                        currentHolder.binding.workoutTitle.run {
                                            alpha = 1f
                                            // The title's animation gets no listener; only the
                                            // exercises animation continues the chain.
                                            startAnimation(null as Animator.AnimatorListener?)
                                        }

                                        currentHolder.binding.exercises.run {
                                            alpha = 1f
                                            startAnimation(object : AnimatorListenerAdapter() {
                                                override fun onAnimationEnd(animation: Animator) {
                                                    // Continues while more holders exist; after the last
                                                    // item the activity closes with a fade.
                                                    if (itemHolders.size > position + 1) {
                                                        animateItem(position + 1)
                                                    } else {
                                                        activity?.finish()
                                                        activity?.overridePendingTransition(
                                                                R.anim.fade_in,
                                                                R.anim.fade_out
                                                        )
                                                    }
                                                }
                                            })
                                        }
                                    }
                                })
                    }
                })

        // Estimates where the text's bottom would sit below the revealed items. With text top 50,
        // items 700 and text height 60, 810 exceeds a scroll view height of 800, so the view
        // scrolls to y 700. This runs at once, alongside the card animation.
        val scrolledText = binding.calculationText.top + (itemsTotalHeight + binding.calculationText.height)
        if (scrolledText > binding.scrollview.height) {
            binding.scrollview.smoothScrollTo(0, itemsTotalHeight)
        }
    }

    /**
     * Fills one item's texts and bar colours and puts its views into the hidden start state that
     * animateItem reverses.
     */
    class TrainingPlanCalculationItemViewHolder(
            val binding: IncludeTrainingplanCalculationItemBinding,
            title: String,
            exercisesText: String,
            dayShortForm: String) {
        init {
            val fillColor = ContextCompat.getColor(
                    binding.root.context,
                    R.color.trainingplan_calculation_bars
            )
            val backgroundColor = ContextCompat.getColor(
                    binding.root.context,
                    R.color.trainingplan_calculation_card_background
            )
            binding.dayShortName.apply {
                text = dayShortForm
            }
            binding.workoutTitle.apply {
                text = title
                setBarColor(fillColor)
                setBackgroundColor(backgroundColor)
            }
            binding.exercises.apply {
                text = exercisesText
                setBarColor(fillColor)
                setBackgroundColor(backgroundColor)
            }
            // The day label starts a half turn rotated and shrunk to nothing. animateItem returns
            // it to rotation 0 and scale 1 before the title and exercises fade in.
            binding.dayShortName.rotation = -180f
            binding.dayShortName.scaleX = 0f
            binding.dayShortName.scaleY = 0f
            binding.workoutTitle.alpha = 0f
            binding.exercises.alpha = 0f
        }
    }

    companion object {

    }
}
