/*
 * One page of mapped search results with the response's paging links and overall total count.
 */
package com.dradatro.android.latte.adidasproducts.domain

import com.dradatro.android.latte.adidasproducts.network.GwProductPaginatedLinks

data class ProductAggregateModel(
    val products: List<Product>,
    val links: GwProductPaginatedLinks?,
    val total: Int
)
