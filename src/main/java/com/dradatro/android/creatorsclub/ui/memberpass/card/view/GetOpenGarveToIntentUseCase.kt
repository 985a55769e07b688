package com.dradatro.android.creatorsclub.ui.memberpass.card.view

import android.content.Context
import android.content.Intent
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.ui.memberpass.detail.GarveToDetailActivity
import com.dradatro.android.creatorsclub.ui.memberpass.explanation.GarveToExplanationActivity
import com.dradatro.android.creatorsclub.util.MembershipPrefs

/**
 * UseCase holding the intents that lead to the GarveToDetailActivity and to the
 * GarveToExplanationActivity.
 */
internal class GetOpenGarveToIntentUseCase(
    val context: Context = RtApplication.getInstance<RtApplication>().applicationContext,
    val membershipPrefs: MembershipPrefs = MembershipPrefs,
    val detailIntentFactory: () -> Intent = {
        Intent(context, GarveToDetailActivity::class.java)
    },
    val explanationIntentFactory: () -> Intent = {
        Intent(context, GarveToExplanationActivity::class.java)
    }
)
