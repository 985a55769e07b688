/*
 * Exposes the application context and a Creators Club country check, both read once when the
 * mapper is constructed.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry

internal class RedeemRewardsCardUiMapper {

    val context: Context = RtApplication.getInstance()

    val hasMembership = RtMembership.getConfig().isCreatorsClubCountry()
}
