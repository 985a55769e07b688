/*
 * Reads the membership config from RtMembership when an instance is constructed, and offers a
 * static check that every item lists at least one country.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.repo

import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.data.EngagementsPointsInfoItem

class EngagementsPointsInfoRepo {
    val config: MembershipConfig = RtMembership.config
    companion object {
        /**
         * Throws at the first item whose countries is null or empty, so later items are not
         * checked; an empty list passes without error.
         */
        fun checkCountries(engagementsPointsInfoItems: List<EngagementsPointsInfoItem>) {
            for (item in engagementsPointsInfoItems) {
                if (item.countries.isNullOrEmpty()) {
                    throw EngagementsPointsInfoItemParsingException()
                }
            }
        }
    }
}
