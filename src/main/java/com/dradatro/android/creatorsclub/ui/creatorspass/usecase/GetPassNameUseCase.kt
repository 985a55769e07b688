/*
 * Builds the pass title and card call-to-action text from the first stored markets record: a plain
 * string for a creators-club market, and a string with the market name otherwise.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.usecase

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.sqdelight.MembershipMarkets
import kotlinx.coroutines.flow.first

class GetPassNameUseCase(
    context: Context = RtApplication.getInstance(),
    private val marketsRepo: MarketsLocalRepo = RtCreatorsClub.instance.marketsLocalRepo,
) {

    /**
     * Only the application context is kept, so an Activity passed in is not retained here.
     */
    private val context = context.applicationContext

    suspend fun getPassTitle(): String {
        val markets: MembershipMarkets? = marketsRepo.getMarkets().first()
        // The when yields null only for a missing record, and the elvis turns that into the
        // placeholder string with a fixed name; e.g. marketType "creators_club" matches
        // case-insensitively and gives the plain title, while any other type inserts marketName.
        return when {
            markets == null -> null
            markets.marketType.equals("CREATORS_CLUB", ignoreCase = true) ->
                context.getString(R.string.creators_pass_title)

            else -> context.getString(
                R.string.creators_pass_title_with_placeholder,
                markets.marketName
            )
        } ?: context.getString(R.string.creators_pass_title_with_placeholder, "Acme Loyalty")
    }

    /**
     * Same choice as getPassTitle, using the card call-to-action strings.
     */
    suspend fun getPassCardText(): String {
        val markets: MembershipMarkets? = marketsRepo.getMarkets().first()
        return when {
            markets == null -> null
            markets.marketType.equals("CREATORS_CLUB", ignoreCase = true) ->
                context.getString(R.string.creators_pass_card_cta)

            else -> context.getString(
                R.string.creators_pass_card_cta_with_placeholder,
                markets.marketName,
            )
        } ?: context.getString(R.string.creators_pass_card_cta_with_placeholder, "Acme Loyalty")
    }
}
