/*
 * Once the membership type settles, opens the detail screen and then the redeemable-points info
 * screen on top of it. This happens only for full members for whom the club country check passes.
 * As in the overview step, execute launches on the main dispatcher and returns true immediately.
 */
package com.dradatro.android.creatorsclub.deeplink

import android.app.Activity
import android.content.Intent
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.RedeemablePointsInfoActivity
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ShowRedeemablePointsInfoStep : ScreenNavigationStep<Activity> {
    override val target: Class<Activity> = Activity::class.java
    override fun execute(view: Activity): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            // A NO_MEMBERSHIP value must stay unchanged for three seconds before first accepts it,
            // giving a slower real type time to replace it. MEMBERSHIP or MEMBERSHIP_LITE are
            // taken at once.
            Membership.member.getMembershipType().debounce {
                if (it == MembershipType.NO_MEMBERSHIP) 3.seconds else 0.seconds
            }.first().let {
                when (it) {
                    MembershipType.MEMBERSHIP -> {
                        // Full members whose country check fails get no screen at all.
                        if (RtMembership.config.isCreatorsClubCountry()) {
                            val detailViewIntent = Intent(view, DetailViewActivity::class.java)
                            view.startActivity(detailViewIntent)

                            // Started second so that, with default launch modes, it sits above the
                            // detail screen and back returns to the details.
                            val redeemablePointsInfoIntent = Intent(view, RedeemablePointsInfoActivity::class.java)
                            view.startActivity(redeemablePointsInfoIntent)
                        }

                    }
                    // Lite and non-members get no navigation, though execute has already returned
                    // true.
                    MembershipType.MEMBERSHIP_LITE, MembershipType.NO_MEMBERSHIP -> { /* do nothing */ }
                }
            }

        }

        return true
    }
}
