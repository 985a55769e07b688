/*
 * Carries the attributes of a legacy purchase, filling in every property of BasePurchaseAttributes
 * and adding a required status string.
 */
package com.dradatro.android.network.billing.data.legacypurchase

import com.dradatro.android.network.billing.data.BasePurchaseAttributes
import com.dradatro.android.network.billing.data.CancellationData
import com.dradatro.android.network.billing.data.PeriodData
import com.dradatro.android.network.billing.data.PromotionData

/**
 * Optional properties default to null, so an instance needs only the version, dates, periods,
 * validTo, recurring flag and status. Status is the one property not inherited from the base type.
 */
internal data class LegacyPurchaseAttributes(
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
    override val ipAddress: String? = null,
    val status: String,
) : BasePurchaseAttributes()
