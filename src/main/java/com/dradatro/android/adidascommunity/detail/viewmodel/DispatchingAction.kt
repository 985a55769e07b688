/*
 * Adapts nine unrelated callbacks to a single RxJava Action. The constructor stores an untyped
 * target and a case index, and run() picks a branch by that index and casts the target to the type
 * the branch needs. A target of the wrong type fails with a ClassCastException when run() is
 * called, not when the action is built. Indices 0 through 7 select fixed branches, and every other
 * value falls through to the training-plan branch.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.groupsui.tos.ToSPresenter
import com.dradatro.android.login.dradatro.login.EmailLoginPresenter
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.results.crm.ResultsCrmLifecycleHandler
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestRepository
import com.dradatro.android.results.features.fitnesstest.questions.model.FitnessTestQuestionnaireModel
import com.dradatro.android.results.features.fitnesstest.questions.model.UserMeasurementsQuestionResult
import com.dradatro.android.results.features.main.moretab.MoreTabInteractor
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UnitSystemWeight
import io.reactivex.functions.Action
import kotlinx.coroutines.launch

// Rx action that runs one of several callbacks, picked by caseIndex, on the given target
class DispatchingAction(
    private val target: Any?,
    private val caseIndex: Int
) : Action {

    override fun run() {
        when (caseIndex) {
            0 -> {
                // startCheckInFlow: continue the check-in in the view model scope
                val vm = target as CommunityEventDetailViewModel
                // launch returns at once, so run() completes before checkInFlowStep does, and the
                // coroutine is cancelled if the view model is cleared first.
                vm.viewModelScope.launch {
                    vm.checkInFlowStep()
                }
            }

            1 -> {
                // ToSPresenter: finishAccepted callback
                (target as ToSPresenter).finishAccepted()
            }

            2 -> {
                // EmailLoginPresenter: trackingInteractor.onEmptyEmailSubmitted()
                (target as EmailLoginPresenter).trackingInteractor.onEmptyEmailSubmitted()
            }

            3 -> {
                // ChannelType: the string form is built but not used
                val channelType = target as ChannelType
                channelType.toString()
            }

            4 -> {
                // ResultsCrmLifecycleHandler: mark as resumed and send the screen open event
                (target as ResultsCrmLifecycleHandler).apply {
                    // resumed is set before the call below, so the flag is already true when
                    // sendScreenOpenEvent runs.
                    resumed = true
                    sendScreenOpenEvent()
                }
            }

            5 -> {
                // FitnessTestRepository: triggerSync
                (target as FitnessTestRepository).triggerSync()
            }

            6 -> {
                // FitnessTestQuestionnaireModel: userMeasurementsQuestionResult mapping
                val model = target as FitnessTestQuestionnaireModel
                model.let {
                    // Only the last UserMeasurementsQuestionResult in questionResults is used;
                    // last() throws NoSuchElementException when the list holds none, and that
                    // exception propagates out of run().
                    val resultQuestion = it.questionResults.filterIsInstance<UserMeasurementsQuestionResult>().last()

                    it.userRepo.apply {
                        // Height and weight are applied independently: a null heightData leaves
                        // the stored height, its default flag and the distance unit untouched, and
                        // the same holds for weightData.
                        resultQuestion.heightData?.let { heightData ->
                            height.set(heightData.height)
                            isDefaultHeight.set(heightData.isDefaultHeight)
                            // isMetric must be exactly true to select METRIC; any other value
                            // stores IMPERIAL.
                            unitSystem.set(if (resultQuestion.heightData?.isMetric == true) UnitSystemDistance.METRIC else UnitSystemDistance.IMPERIAL)
                        }
                        resultQuestion.weightData?.let { weightData ->
                            weight.set(weightData.weight)
                            isDefaultWeight.set(weightData.isDefaultWeight)
                            // Likewise, only isKilogram == true selects KILOGRAM, and any other
                            // value stores POUND.
                            unitSystemWeight.set(if (resultQuestion.weightData?.isKilogram == true) UnitSystemWeight.KILOGRAM else UnitSystemWeight.POUND);
                        }
                    }
                }
            }

            7 -> {
                // MoreTabInteractor: logoutUser
                (target as MoreTabInteractor).logoutUser()
            }

            else -> {
                // TrainingPlanModel: initTrainingPlanWeeks
                val trainingPlanId = target as String
                // Reached for any index outside 0–7, for example 8 or -1; the target must then be
                // the training-plan id as a String, which is passed to the model returned by
                // getTrainingPlanModel().
                TrainingPlanModel.getTrainingPlanModel().initTrainingPlanWeeks(trainingPlanId)
            }
        }
    }
}
