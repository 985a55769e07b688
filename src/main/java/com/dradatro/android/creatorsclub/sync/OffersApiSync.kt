/*
 * Clears the locally stored offers on demand and keeps an update-intervals repository built from
 * the same config.
 */
package com.dradatro.android.creatorsclub.sync

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.util.MembershipUpdateIntervalsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffersApiSync(private val config: MembershipConfig = RtMembership.config) {
    fun wipeData() {
        // Launches in a fresh Default scope, so wipeData returns before the wipe finishes and
        // callers can't await it.
        CoroutineScope(Dispatchers.Default).launch {
            RtMembership.offersRepo.localRepo.wipeData()
        }
    }

    private val syncIntervalsRepo =
        MembershipUpdateIntervalsRepo(config = config)
}
