/*
 * Declares the Retrofit GET call for the partner account list, sending the language list as
 * Accept-Language and the given map as query parameters; the suspend call returns the whole
 * Response, status included.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.endpoint

import com.dradatro.android.partneraccounts.core.data.datasource.network.domain.PartnerAccountListStructure
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface PartnerAccountsEndpoint {

    @GET("external_partners/v1/external_partner_info_surrogates")
    suspend fun getPartnerAccounts(
        @Header("Accept-Language") language: List<String>,
        @QueryMap queryMap: Map<String, String>,
    ): Response<PartnerAccountListStructure>
}
