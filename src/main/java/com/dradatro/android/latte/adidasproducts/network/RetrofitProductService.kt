/*
 * Suspending GET to a caller-given URL, decoded into a GwProductsModel.
 */
package com.dradatro.android.latte.adidasproducts.network

import retrofit2.http.GET
import retrofit2.http.Url

public interface RetrofitProductService {
    @GET
    public suspend fun searchProducts(@Url url: String): GwProductsModel
}
