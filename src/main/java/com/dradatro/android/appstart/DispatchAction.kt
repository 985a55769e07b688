/*
 * Runs one of several fixed reactions as an RxJava Action, chosen by the integer mode given at
 * construction. The target and argument are cast only inside run(), so a pair of the wrong types
 * fails with ClassCastException when the action fires, not when it is built. Modes 1 to 6 call
 * handler functions on a presenter or fragment class, passing target as the receiver and argument
 * as the payload. The remaining modes remove a chip from a controller's chips collection.
 */
package com.dradatro.android.appstart

import com.dradatro.android.groupsui.create.presenter.GroupCreatePresenter
import com.dradatro.android.groupsui.invite.presenter.GroupInvitePresenter
import com.dradatro.android.groupsui.memberlist.presenter.GroupMemberListPresenter
import com.dradatro.android.groupsui.tos.ToSPresenter
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import com.dradatro.android.ui.components.chip.controller.FilterChipController
import com.dradatro.android.ui.components.chip.controller.internal.BaseRtChipController
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserRepo
import io.reactivex.functions.Action

class DispatchAction(
  private val mode: Int,
  private val target: Any?,
  private val argument: Any?
) : Action {
  override fun run() {
    // Any mode outside 0..8, negative ones included, falls to the last branch and is cast to
    // BaseRtChipController.
    when (mode) {
      0 -> {
        val userRepo = target as UserRepo
        val userInteractor = argument as LoginDependencies.UserInteractor
        // The state is stored before the upload call, so it stays COMMUNICATED even if that call
        // throws.
        userRepo.aicMigrationState.set(AicMigrationState.COMMUNICATED)
        userInteractor.uploadLocalUserToServerIgnoringResponse()
      }
      1 -> GroupCreatePresenter.onGroupCreated(target as GroupCreatePresenter, argument as Group)
      2 -> GroupInvitePresenter.onUserInvited(target as GroupInvitePresenter, argument as UserForInvite)
      3 -> GroupMemberListPresenter.onMemberUpdated(target as GroupMemberListPresenter, argument as GroupMember)
      4 -> ToSPresenter.onTermsAccepted(target as ToSPresenter, argument as Group)
      5 -> WorkoutDetailFragment.onCreatorWorkoutLoaded(target as WorkoutDetailFragment, argument as CreatorWorkoutData)
      6 -> WorkoutDetailFragment.onCustomWorkoutSelected(
        target as WorkoutDetailFragment,
        argument as WorkoutSelectedEvent.CustomWorkoutSelectedEvent
      )
      // Modes 7 and 8 and the fallback do the same removal and differ only in the controller type
      // that target is cast to.
      7 -> (target as ChoiceChipController).chips.remove(argument as RtChip)
      8 -> (target as FilterChipController).chips.remove(argument as RtChip)
      else -> (target as BaseRtChipController).chips.remove(argument as RtChip)
    }
  }
}
