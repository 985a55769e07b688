/*
 * Builds the localized creators-pass title and card call-to-action text from the first market the
 * markets repository emits. Both methods follow the same path. If the program type is
 * "creators_club", they return the plain string. Otherwise they format the placeholder string with
 * the market's programName. If no market is emitted, they fall back to the placeholder with a
 * fixed name.
 */
package com.dradatro.android.creatorsclub.ui.usecase

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import kotlinx.coroutines.flow.firstOrNull

class GetPassNameUseCase(
    context: Context = RtApplication.getInstance(),
    private val marketsRepo: MarketsLocalRepo = RtCreatorsClub.marketsLocalRepo,
) {
    /**
     * Keeps only the application context, so an Activity passed in is not retained by this use
     * case.
     */
    private val context = context.applicationContext

    suspend fun getPassTitle(): String {

        // Only the first emitted value is read; an empty flow gives null and drops to the fallback
        // below.
        marketsRepo.getMarkets().firstOrNull()?.run {
            // The match ignores case, so "Creators_Club" also gets the plain title without a
            // program name.
            val name = if (programType.equals(otherString = "creators_club", ignoreCase = true)) {
                context.getString(R.string.creators_pass_title)
            } else {
                context.getString(R.string.creators_pass_title_with_placeholder, programName)
            }

            return name
        }

        // No stored market: fall back to the generic program name
        return context.getString(R.string.creators_pass_title_with_placeholder, "Example Loyalty Program")
    }

    suspend fun getPassCardText(): String {

        marketsRepo.getMarkets().firstOrNull()?.run {
            val description = if (programType.equals(otherString = "creators_club", ignoreCase = true)) {
                context.getString(R.string.creators_pass_card_cta)
            } else {
                context.getString(R.string.creators_pass_card_cta_with_placeholder, programName)
            }

            return description
        }

        return context.getString(R.string.creators_pass_card_cta_with_placeholder, "Example Loyalty Program")
    }
}
