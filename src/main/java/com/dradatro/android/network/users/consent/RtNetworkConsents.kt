/*
 * Public entry point for the consent API that fetches through the RtNetworkConsentsInternal
 * singleton and converts network structures into domain types. Definitions are filtered by context
 * and language and mapped field by field, while user consents are converted with
 * toMarketingConsentAcceptances. Updates wrap the consents in a request and turn an unsuccessful
 * response into an exception. The object holds no state of its own.
 */
package com.dradatro.android.network.users.consent

import com.dradatro.android.network.users.consent.data.domain.v2.ConsentDefinition
import com.dradatro.android.network.users.consent.data.domain.v2.ConsentType
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptance
import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptancesV2Request
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionAttributes
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionFilter
import com.dradatro.android.network.users.consent.data.network.v2.toMarketingConsentAcceptances
import retrofit2.HttpException
import java.util.Locale

object RtNetworkConsents {

    /**
     * fetches all consent definitions from the available languages.
     * @param context the context for which you need the definitions
     * @param language to filter the definitions for a single language
     */
    suspend fun getConsentDefinitionsV2(context: String, language: String): List<ConsentDefinition> {
        // Locale.ROOT keeps case conversion independent of the device locale. For example, context
        // "newsletter" and language "DE" become "NEWSLETTER" and "de" before
        // ConsentDefinitionFilter turns them into query parameters.
        val queryMap = ConsentDefinitionFilter(
            context.uppercase(Locale.ROOT),
            language.lowercase(Locale.ROOT)
        ).toMap()

        // The type filter drops any resource that is not a consent_definition, since such
        // resources would carry a different attributes class and fail the casts below.
        return RtNetworkConsentsInternal.getInstance().getConsentDefinitionsV2(queryMap).data.filter {
            it.type == "consent_definition"
        }.mapNotNull {
            // runCatching turns any exception while building one definition, such as a failed cast
            // or a failure in ConsentType.fromValue, into null. mapNotNull then skips that entry
            // and the rest of the list is still returned; a null preSelected becomes false.
            runCatching {
                ConsentDefinition(
                    id = it.id,
                    title = (it.attributes as ConsentDefinitionAttributes).title,
                    shortText = (it.attributes as ConsentDefinitionAttributes).shortText,
                    longText = (it.attributes as ConsentDefinitionAttributes).longText,
                    linkText = (it.attributes as ConsentDefinitionAttributes).linkText,
                    consentType = ConsentType.fromValue((it.attributes as ConsentDefinitionAttributes).consent),
                    preSelected = (it.attributes as ConsentDefinitionAttributes).preSelected ?: false,
                    language = (it.attributes as ConsentDefinitionAttributes).language
                )
            }.getOrNull()
        }
    }

    /**
     * returns the [MarketingConsentAcceptance] of all available consents
     */
    suspend fun getMarketingAcceptances2(userGuid: String): List<MarketingConsentAcceptance> {
        return RtNetworkConsentsInternal.getInstance().getConsentsV2(userGuid).toMarketingConsentAcceptances()
    }

    /**
     * returns only a single consent
     */
    suspend fun getSingleMarketingAcceptancesV2(
        userGuid: String,
        context: String
    ): MarketingConsentAcceptance {
        val marketingAcceptances =
            RtNetworkConsentsInternal.getInstance().getConsentV2(userGuid, context).toMarketingConsentAcceptances()

        // first() throws NoSuchElementException when the response yields no acceptances, so an
        // empty result surfaces as an exception rather than null, and any extra entries are
        // ignored.
        return marketingAcceptances.first()
    }

    /**
     * updates the given consents for the user
     */
    suspend fun updateConsentV2(
        userGuid: String,
        newsLetterConsents: List<MarketingConsentAcceptance>
    ) {
        val request = MarketingConsentAcceptancesV2Request(
            userGuid = userGuid,
            consents = newsLetterConsents
        )
        val response = RtNetworkConsentsInternal.getInstance().updateMarketingConsentV2(
            userGuid = userGuid,
            marketingConsentsRequest = request
        )
        // isSuccessful is false for status codes outside 200 to 299. Those throw HttpException
        // carrying the response, while success simply returns.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }
}
