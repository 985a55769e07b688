/*
 * Top presenter for sharing a race. It passes the params, interactor and scheduler to the generic
 * SharingPresenter and exposes them again as overrides. At construction it starts the
 * background-selection step, whose presenter is a RaceBackgroundPresenter that points back at this
 * one.
 */
package com.dradatro.android.sharing.races

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.screen.SharingContract
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import io.reactivex.Scheduler

class RacesSharingPresenter(
  val params: RacesSharingParams,
  val sharingInteractor: RaceSharingInteractor,
  val sharingScheduler: Scheduler,
  lifecycleCoroutineScope: LifecycleCoroutineScope,
  usageInteractionType: String
) : SharingPresenter<RacesSharingParams, RaceImageLayoutProvider> (
  params,
  sharingInteractor,
  sharingScheduler,
  usageInteractionType
) {
  override val interactor: RaceSharingInteractor = sharingInteractor
  override val parameters: SharingParameters = params
  override val scheduler: Scheduler = sharingScheduler

  /**
   * Must be declared before the init block, because Kotlin runs initializers in declaration order.
   * RaceBackgroundPresenter receives this presenter while it is still being built; its own init
   * reads params, a constructor property that is already assigned by then.
   */
  override val backgroundStep = SelectBackgroundStep<RacesSharingParams, RaceImageLayoutProvider>(
    presenter = RaceBackgroundPresenter(this, lifecycleCoroutineScope)
  )

  init {
    // Starts the flow at background selection as soon as the presenter exists.
    view.runStep(backgroundStep)
  }
}
