/*
 * Builds the member-pass title and card text by formatting the current membership market's program
 * name into string resources. Each method reads one value from the local markets repository and
 * falls back to "Example Perks" when that value is null. The dependencies default to shared
 * instances but can be passed in.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.usecase

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.first

internal class GetPassNameUseCase(
    private val localRepo: MarketsLocalRepo = RtMembership.marketsLocalRepo,
    private val context: Context = RtApplication.getInstance().applicationContext
) {

    /**
     * Suspends until the market flow emits once; a market with programName "X" yields the title
     * formatted with "X".
     */
    suspend fun getPassTitle() =
        localRepo.observeMembershipMarket().first()?.let {
            context.getString(
                R.string.membership_pass_explanation_title,
                it.programName
            )
        } ?: context.getString(R.string.membership_pass_explanation_title, "Example Perks")

    /**
     * Same lookup and fallback as getPassTitle, applied to the card CTA string.
     */
    suspend fun getPassCardText() =
        localRepo.observeMembershipMarket().first()?.let {
            context.getString(
                R.string.membership_pass_card_cta_with_placeholder,
                it.programName
            )
        } ?: context.getString(R.string.membership_pass_card_cta_with_placeholder, "Example Perks")
}
