/*
 * Converts a legacy purchase's data-layer attributes into the domain
 * ActivePurchases.LegacyPurchase. It copies scalar fields unchanged and rebuilds each nested
 * object as its domain counterpart.
 */
package com.dradatro.android.network.billing.data.legacypurchase

import com.dradatro.android.network.billing.domain.ActivePurchases
import com.dradatro.android.network.billing.domain.Cancellation
import com.dradatro.android.network.billing.domain.PaymentProvider
import com.dradatro.android.network.billing.domain.Period
import com.dradatro.android.network.billing.domain.PeriodType
import com.dradatro.android.network.billing.domain.Price
import com.dradatro.android.network.billing.domain.Promotion

internal fun LegacyPurchaseAttributes.toDomainObject(): ActivePurchases.LegacyPurchase {
    // paymentProvider goes through PaymentProvider.fromString; it is the only top-level scalar
    // field that is converted rather than copied.
    return ActivePurchases.LegacyPurchase(
        version = version,
        paymentProvider = PaymentProvider.fromString(paymentProvider),
        paymentMethod = paymentMethod,
        environment = environment,
        sku = sku,
        channel = channel,
        purchaseDate = purchaseDate,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        periods = periods.map {
            // Periods keep their list order, and an empty list gives an empty list. periodType is
            // uppercased before PeriodType.valueOf, so the case of the stored string does not
            // matter. A name with no matching constant throws IllegalArgumentException and aborts
            // the whole conversion. A missing price stays null.
            Period(
                periodType = PeriodType.valueOf(it.periodType.uppercase()),
                validFrom = it.validFrom,
                validTo = it.validTo,
                purchaseDate = it.purchaseDate,
                refundedAt = it.refundedAt,
                chargebackAt = it.chargebackAt,
                iteration = it.iteration,
                price = it.price?.let { price ->
                    Price(
                        countryCode = price.countryCode,
                        currency = price.currency,
                        amount = price.amount,
                        initialAmount = price.initialAmount,
                        createdAt = price.createdAt
                    )
                },
                orderId = it.orderId
            )
        },
        validTo = validTo,
        cancellation = cancellation?.let {
            // A missing cancellation stays null; otherwise its four fields are copied as they are.
            Cancellation(
                cancellationDate = it.cancellationDate,
                reason = it.reason,
                surveyReason = it.surveyReason,
                surveyUserInput = it.surveyUserInput
            )
        },
        recurring = recurring,
        promotion = promotion?.let {
            // A promotion likewise maps to null when absent.
            Promotion(
                legacyPromotionCodeId = it.legacyPromotionCodeId,
                promotionCampaignName = it.promotionCampaignName
            )
        },
        ipAddress = ipAddress,
        status = status,
    )
}
