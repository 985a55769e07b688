/*
 * Shows a vertical pair of selectors for the user's height and weight, and routes taps through a
 * shared view model to picker dialogs. A tap pushes the view model's current data onto a picker
 * subject. That subject's subscriber opens the matching dialog, which reports back to the view
 * model as its callbacks. The view model's height and weight BehaviorSubjects carry each value
 * with its formatted text, which this view renders. clearSelection, applySelection and detaching
 * each empty the single CompositeDisposable, so applySelection must run again to rebind.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.view.clicks
import com.dradatro.android.results.features.fitnesstest.questions.view.QuestionGroup
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewUserMeasurementsBinding
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemWeight
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class UserMeasurementsGroup(context: Context) : LinearLayout(context, null, 0), QuestionGroup {

    companion object {
        /**
         * The current height and unit flag go into the dialog's arguments; if no fragment manager
         * is found, no dialog is shown.
         */
        private fun showHeightPicker(group: UserMeasurementsGroup, data: HeightData) {
            val fragment = HeightDialogFragment().apply {
                arguments = Bundle().apply {
                    putFloat("currentValue", data.height)
                    putBoolean("isMetric", data.isMetric)
                }
            }

            fragment.callbacks = group.viewModel
            group.fragmentManager?.let {
                fragment.show(it, "UserMeasurementsGroup::height")
            }
        }

        private fun showWeightPicker(group: UserMeasurementsGroup, data: WeightData) {
            // The weight and kilogram flag come from the stored data; the dialog's result goes to
            // the view model.
            val fragment = WeightDialogFragment.newInstance(data.weight, data.isKilogram, true, false)
            fragment.callbacks = group.viewModel
            group.fragmentManager?.let {
                fragment.show(it, "UserMeasurementsGroup::weight")
            }
        }
    }

    /**
     * Passing this as the root attaches the inflated layout's children directly to this
     * LinearLayout.
     */
    private val binding = ViewUserMeasurementsBinding.inflate(LayoutInflater.from(context), this)
    private val spacingS by lazy { resources.getDimensionPixelSize(R.dimen.spacing_s) }
    private val spacingM by lazy { resources.getDimensionPixelSize(R.dimen.spacing_m) }
    private val disposables = CompositeDisposable()

    // The view model is scoped to the hosting Fragment or FragmentActivity.
    private val viewModel: UserMeasurementsViewModel by lazy {
        val owner: Any = this.context
        // create runs only when the owner holds no instance yet, so groups under the same owner
        // share one view model.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return UserMeasurementsViewModel(context) as T
            }
        }
        // Any other context makes the first access to viewModel throw, which happens during
        // construction via applySelection.
        when (owner) {
            is Fragment -> ViewModelProvider(owner, factory).get(UserMeasurementsViewModel::class.java)
            is FragmentActivity -> ViewModelProvider(owner, factory).get(UserMeasurementsViewModel::class.java)
            else -> throw Exception("${owner.javaClass.simpleName} needs to be of type Fragment or FragmentActivity!")
        }
    }

    /**
     * Resolved on every access rather than cached.
     */
    private val fragmentManager: FragmentManager?
        get() = when (val owner: Any = context) {
            is FragmentActivity -> owner.supportFragmentManager
            is Fragment -> owner.childFragmentManager
            else -> null
        }

    /**
     * This block must stay below the binding and disposables declarations, because applySelection
     * uses both and property initializers run in order.
     */
    init {
        orientation = VERTICAL
        setPadding(spacingM, 0, spacingM, 0)
        applySelection()
    }

    /**
     * Blanks both selectors, then reseeds the data from the user repository into fresh subjects.
     * Earlier subscriptions and streams from heights() or weights() stay on the old subjects.
     */
    override fun clearSelection() {
        with(binding) {
            heightSelector.setValue(null)
            weightSelector.setValue(null)
        }

        val userRepo = viewModel.userRepo
        val heightData = HeightData(
            userRepo.height.invoke().toFloat(),
            userRepo.isDefaultHeight.invoke(),
            userRepo.unitSystem.invoke() == UnitSystemDistance.METRIC
        )
        viewModel.heightData = heightData
        // The BehaviorSubject replays this pair of raw data and formatted text to each new
        // subscriber.
        viewModel.heightSubject = BehaviorSubject.createDefault(heightData to viewModel.formatHeight(heightData))

        val weightData = WeightData(
            userRepo.weight.invoke().toFloat(),
            userRepo.isDefaultWeight.invoke(),
            userRepo.unitSystemWeight.invoke() == UnitSystemWeight.KILOGRAM
        )
        viewModel.weightData = weightData
        viewModel.weightSubject = BehaviorSubject.createDefault(weightData to viewModel.formatWeight(weightData))

        // Clearing after the swap drops every subscription, so taps do nothing until
        // applySelection is called.
        disposables.clear()
    }

    override fun applySelection() {
        // Clearing first keeps repeated calls from stacking duplicate subscriptions and opening
        // several dialogs per tap.
        disposables.clear()

        with(binding) {
            disposables.addAll(
                heightSelector
                    .clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe {
                        viewModel.heightPickerSubject.onNext(viewModel.heightData)
                    },

                weightSelector
                    .clicks()
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe {
                        viewModel.weightPickerSubject.onNext(viewModel.weightData)
                    },

                viewModel.heightSubject.hide().subscribe {
                    // A default value shows as an empty selector instead of its formatted text.
                    heightSelector.setValue(if (it.first.isDefaultHeight) null else it.second)
                },

                viewModel.weightSubject.hide().subscribe {
                    weightSelector.setValue(if (it.first.isDefaultWeight) null else it.second)
                },

                viewModel.heightPickerSubject.hide().subscribe { showHeightPicker(this@UserMeasurementsGroup, it) },
                viewModel.weightPickerSubject.hide().subscribe { showWeightPicker(this@UserMeasurementsGroup, it) }
            )
        }
    }

    /**
     * Each stream is bound to the subject present at call time and starts with its latest value.
     */
    fun heights() = viewModel.heightSubject.hide().map { it.first }
    fun weights() = viewModel.weightSubject.hide().map { it.first }

    override fun onDetachedFromWindow() {
        // Subscriptions are not restored on reattach unless applySelection runs again.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
