/*
 * Loads the consent definitions to show the user, in the app's language and for the user's
 * country, and drops entries that cannot be displayed. The language comes from a string resource
 * and the country from the user repo. Both are read once, before the block given to retry, so
 * every attempt asks for the same language and country. The filter runs inside that block, so each
 * attempt's result is filtered before it is returned.
 */
package com.dradatro.android.marketingconsent.v2.usecase

import android.content.Context
import com.dradatro.android.marketingconsent.v2.MarketingConsentRepo
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentDefinition
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentType
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.retry

class GetConsentDefinitionsUseCase(private val context: Context) {

    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val marketingConsentRepo = MarketingConsentRepo()

    suspend fun getConsentDefinitions(): List<ConsentDefinition> {

        val appLanguage = context.getString(R.string.app_language)
        val countryCode = userRepo.countryCode.invoke()

        // Runs the fetch and filter through retry with times 3, initialDelay 100, maxDelay 1000
        // and factor 2.0; what happens when every attempt throws depends on retry.
        return retry(
            times = 3,
            initialDelay = 100L,
            maxDelay = 1000L,
            factor = 2.0
        ) {
            // Only keep definitions of a known type that have some text to show
            marketingConsentRepo.fetchConsentDefinitions(countryCode, appLanguage)
                .filter { consentDefinition ->
                    consentDefinition.type != ConsentType.UNKNOWN &&
                        !(consentDefinition.title.isNullOrEmpty() &&
                            consentDefinition.description.isNullOrEmpty())
                }
        }
    }
}
