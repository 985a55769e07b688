/*
 * Carries one purchase's attributes in network form, overriding every field of
 * BasePurchaseAttributes and adding an optional offer; the mapper in PurchaseAttributesKt turns it
 * into a domain purchase.
 */
package com.dradatro.android.network.billing.data.purchase

import com.dradatro.android.network.billing.data.BasePurchaseAttributes
import com.dradatro.android.network.billing.data.CancellationData
import com.dradatro.android.network.billing.data.OfferData
import com.dradatro.android.network.billing.data.PeriodData
import com.dradatro.android.network.billing.data.PromotionData

/**
 * Only version, the three Long timestamps, periods, validTo and recurring must be given, because
 * every other field defaults to null and can be left out when constructing it.
 */
data class PurchaseAttributes(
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
    val offer: OfferData? = null
): BasePurchaseAttributes()
