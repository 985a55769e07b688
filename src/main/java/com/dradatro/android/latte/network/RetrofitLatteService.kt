/*
 * Retrofit GET endpoint whose full request URL is passed on each call rather than fixed.
 */
package com.dradatro.android.latte.network

import com.lorvidex.latte.models.LatteData
import retrofit2.http.GET
import retrofit2.http.Url

interface RetrofitLatteService {
    @GET
    suspend fun fetchPage(@Url url: String): LatteData
}
