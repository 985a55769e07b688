package com.dradatro.android.network.users.consent

import com.dradatro.android.network.users.consent.data.domain.v2.MarketingConsentAcceptancesV2Request
import com.dradatro.android.network.users.consent.data.network.v2.ConsentDefinitionStructure
import com.dradatro.android.network.users.consent.data.network.v2.MarketingConsentAcceptancesV2Structure
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Endpoints for the [ConsentCommunication].
 */
interface ConsentEndpoint {

    /**
     * Get all consent definitions.
     *
     * @param query query parameters
     * @return structure with the list of all consent consentDefinitions in data
     */
    @GET("consents/v2/consent_definitions")
    suspend fun getConsentDefinitionsV2(@QueryMap query: Map<String, String>): ConsentDefinitionStructure

    /**
     * returns all consents of the user
     */
    @GET("consents/v2/users/{guid}/consents")
    suspend fun getConsentsV2(@Path("guid") userGuid: String): MarketingConsentAcceptancesV2Structure

    /**
     * returns one consent
     */
    @GET("/consents/v2/users/{guid}/consents/{context}")
    suspend fun getConsentV2(@Path("guid") userGuid: String, @Path("context") context: String): MarketingConsentAcceptancesV2Structure

    /**
     * update the user consents
     */
    @PATCH("consents/v2/users/{guid}/consents")
    suspend fun updateMarketingConsentV2(
        @Path("guid") userGuid: String,
        @Body marketingConsentsRequest: MarketingConsentAcceptancesV2Request
    ): Response<Unit>
}
