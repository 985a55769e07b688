/*
 * Statistics-sharing interactor that reuses SharingInteractor and exposes the passed activity as
 * its Context.
 */
package com.dradatro.android.sharing.running.statistics

import android.content.Context
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

class StatisticsSharingInteractor(context: SharingActivity) : SharingInteractor(context) {
    override val context: Context = context
}
