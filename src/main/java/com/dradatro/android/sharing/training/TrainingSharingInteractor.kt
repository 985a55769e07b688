package com.dradatro.android.sharing.training

import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

/**
 * Adds nothing to SharingInteractor; it gives the workout and training-plan sharing presenters
 * their own interactor type (their background steps read its context).
 */
class TrainingSharingInteractor(context: SharingActivity) : SharingInteractor(context)
