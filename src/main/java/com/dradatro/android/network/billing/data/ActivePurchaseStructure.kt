/*
 * Converts an ActivePurchaseStructure's resources into ActivePurchases, picking a mapper from each
 * resource's type string and skipping types it does not recognise.
 */
package com.dradatro.android.network.billing.data

import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.billing.data.legacypurchase.LegacyPurchaseAttributes
import com.dradatro.android.network.billing.data.legacypurchase.toDomainObject
import com.dradatro.android.network.billing.data.purchase.PurchaseAttributes
import com.dradatro.android.network.billing.data.purchase.toDomainObject
import com.dradatro.android.network.billing.domain.ActivePurchases

fun mapDomainObjectFromResource(purchaseResource: Resource<out BasePurchaseAttributes>): ActivePurchases? {
    val attributes = purchaseResource.attributes as BasePurchaseAttributes
    val purchaseId = purchaseResource.id
    // The cast must match the type string: a "purchase" resource whose attributes are not
    // PurchaseAttributes throws ClassCastException rather than returning null.
    return when (purchaseResource.type) {
        "legacy_purchase" -> (attributes as LegacyPurchaseAttributes).toDomainObject()
        "purchase" -> (attributes as PurchaseAttributes).toDomainObject(purchaseId)
        else -> null
    }
}

internal fun ActivePurchaseStructure.toDomainObject(): List<ActivePurchases> {
    // mapNotNull drops unknown types, so the result can be shorter than data, or empty.
    return this.data.mapNotNull {
        mapDomainObjectFromResource(it)
    }
}
