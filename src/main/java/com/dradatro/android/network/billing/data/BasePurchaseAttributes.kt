package com.dradatro.android.network.billing.data

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap

/**
 * What every purchase resource ("purchase", "legacy_purchase") says: how and where it was paid,
 * the periods that it covers and until when, whether it renews and whether it was cancelled.
 */
abstract class BasePurchaseAttributes : Attributes() {
    abstract val version: Int
    abstract val paymentProvider: String?
    abstract val paymentMethod: String?
    abstract val environment: String?
    abstract val sku: String?
    abstract val channel: String?
    abstract val purchaseDate: Long
    abstract val createdAt: Long
    abstract val updatedAt: Long
    abstract val deletedAt: Long?
    abstract val periods: List<PeriodData>
    abstract val validTo: Long
    abstract val cancellation: CancellationData?
    abstract val recurring: Boolean
    abstract val promotion: PromotionData?
    abstract val ipAddress: String?
}

/**
 * The active purchases of a user (purchases and legacy purchases).
 */
class ActivePurchaseStructure : CommunicationStructure<BasePurchaseAttributes, Attributes, Meta, CommunicationError>()

/**
 * Which page of active purchases: page[number] and page[size].
 */
class ActivePurchasesPagination(
    @QueryMapName("number")
    var number: Int = 1,
    @QueryMapName("size")
    var size: Int = 50
) : QueryMap() {
    override fun getKey() = "page"
}
