/*
 * Sharing interactor for challenges that exposes the given SharingActivity as its Context, which
 * ChallengeBackgroundPresenter uses to read the sharing config.
 */
package com.dradatro.android.sharing.challenges

import android.content.Context
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

class ChallengeSharingInteractor(context: SharingActivity) : SharingInteractor(context) {
    override val context: Context = context
}
