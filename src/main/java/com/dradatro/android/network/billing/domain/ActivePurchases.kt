package com.dradatro.android.network.billing.domain

/**
 * This class is sealed to provide a common base for 2 active purchase data classes - either the class [Purchase]
 * or the legacy purchase class [LegacyPurchase]
 */
sealed class ActivePurchases {

    /**
     * This is the newer domain object for active purchases.
     */
    data class Purchase(
        val version: Int,
        val paymentProvider: PaymentProvider?,
        val paymentMethod: String?,
        val environment: String?,
        val sku: String?,
        val channel: String?,
        val purchaseDate: Long,
        val createdAt: Long,
        val updatedAt: Long,
        val deletedAt: Long?,
        val periods: List<Period>,
        val offer: Offer?,
        val validTo: Long,
        val cancellation: Cancellation?,
        val recurring: Boolean,
        val promotion: Promotion?,
        val ipAddress: String?,
        val id: String,
    ) : ActivePurchases()

    /**
     * This is the older domain object for active purchases.
     */
    data class LegacyPurchase(
        val version: Int,
        val paymentProvider: PaymentProvider?,
        val paymentMethod: String?,
        val environment: String?,
        val sku: String?,
        val channel: String?,
        val purchaseDate: Long,
        val createdAt: Long,
        val updatedAt: Long,
        val deletedAt: Long?,
        val periods: List<Period>,
        val offer: Offer? = null,
        val validTo: Long,
        val cancellation: Cancellation?,
        val recurring: Boolean,
        val promotion: Promotion?,
        val ipAddress: String?,
        val status: String,
    ) : ActivePurchases()
}
