/*
 * Shows a debug dump of the current training plan status and the latest training week. The two
 * model streams are merged with combineLatest, so the text is redrawn whenever either stream
 * emits, once both have emitted. Subscription happens on the io scheduler and rendering on the
 * main thread. The subscription is made in onViewCreated and disposed in onDestroyView, which ties
 * it to the view's lifetime.
 */
package com.dradatro.android.results.features.devsettings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentTrainingPlanInfoBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

class TrainingPlanInfoFragment :
    Fragment(R.layout.fragment_training_plan_info) {
    private val binding by viewBinding(FragmentTrainingPlanInfoBinding::bind)

    /**
     * This is kept so onDestroyView can dispose it, and it is replaced each time a view is
     * created.
     */
    private var disposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops updates from reaching the binding of a destroyed view.
        disposable?.dispose()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Each value's toString is split at commas, one field per line, so "a=1, b=2" prints as
        // "a=1" and " b=2" with the leading space kept; an empty optional prints "null".
        disposable =
            Observables
                .combineLatest(
                    TrainingPlanModel.getTrainingPlanModel().observeTrainingPlanStatus(),
                    TrainingPlanModel.getTrainingPlanModel().latestTrainingWeekForCurrentStatus,
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (status, week) ->
                    binding.tpInfo.text =
                        "Training Plan Status:\n${status.toNullable().toString().split(",").joinToString("\n")}\n\n" +
                            "Training Plan Week:\n${week.toNullable().toString().split(",").joinToString("\n")}"
                }
    }
}
