/*
 * Holds the attributes of one active purchase by overriding the BasePurchaseAttributes properties
 * with constructor values; nullable fields default to null.
 */
package com.dradatro.android.network.billing.data

/**
 * Open, so other attribute types can extend it; version, the timestamps other than deletedAt,
 * periods, validTo and recurring must always be passed.
 */
internal open class ActivePurchaseAttributes(
        override val version: Int,
        override val paymentProvider: String? = null,
        override val paymentMethod: String? = null,
        override val environment: String? = null,
        override val sku: String? = null,
        override val channel: String? = null,
        override val purchaseDate: Long,
        override val createdAt: Long,
        override val updatedAt: Long,
        override val deletedAt: Long? = null,
        override val periods: List<PeriodData>,
        override val validTo: Long,
        override val cancellation: CancellationData? = null,
        override val recurring: Boolean,
        override val promotion: PromotionData? = null,
        override val ipAddress: String? = null
) : BasePurchaseAttributes()
