package com.dradatro.android.network.billing.domain

/**
 * common info across different type of product
 * It can be used with [Offer]
 */
enum class ProductIdType {
    /**
     * This is the only value, so every Offer.productId is PREMIUM.
     */
    PREMIUM
}
