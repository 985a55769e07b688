/*
 * Converts a network PurchaseAttributes into the domain ActivePurchases.Purchase in one pass,
 * copying scalar fields as they are and rebuilding each nested part (periods, prices, offer,
 * durations, cancellation, promotion) as its domain type. String codes for period type, duration
 * unit and product id become enums by upper-casing them with Locale.ROOT and calling valueOf, so
 * an unknown code throws IllegalArgumentException and aborts the whole mapping. Nullable nested
 * parts go through ?.let, so a part that is absent stays null instead of becoming an empty object.
 * The id is not in the attributes and must be supplied by the caller.
 */
@file:JvmName("PurchaseAttributesKt")

package com.dradatro.android.network.billing.data.purchase

import com.dradatro.android.network.billing.domain.ActivePurchases
import com.dradatro.android.network.billing.domain.Cancellation
import com.dradatro.android.network.billing.domain.Duration
import com.dradatro.android.network.billing.domain.DurationType
import com.dradatro.android.network.billing.domain.Offer
import com.dradatro.android.network.billing.domain.PaymentProvider
import com.dradatro.android.network.billing.domain.Period
import com.dradatro.android.network.billing.domain.PeriodType
import com.dradatro.android.network.billing.domain.Price
import com.dradatro.android.network.billing.domain.ProductIdType
import com.dradatro.android.network.billing.domain.Promotion
import java.util.Locale

/** Maps the network purchase attributes to the domain purchase with the given [id]. */
fun PurchaseAttributes.toDomainObject(id: String): ActivePurchases.Purchase {
    // The purchase id comes only from the id argument, and the payment provider string is handed
    // to PaymentProvider.fromString, while every other scalar field is copied unchanged.
    return ActivePurchases.Purchase(
        version = this.version,
        paymentProvider = PaymentProvider.fromString(this.paymentProvider),
        paymentMethod = this.paymentMethod,
        environment = this.environment,
        sku = this.sku,
        channel = this.channel,
        purchaseDate = this.purchaseDate,
        createdAt = this.createdAt,
        updatedAt = this.updatedAt,
        deletedAt = this.deletedAt,
        periods = this.periods.map {
            // map keeps the order and size of periods, so an empty list maps to an empty list; a
            // lowercase type code is upper-cased before valueOf, and a period without a price
            // keeps price as null.
            Period(
                periodType = PeriodType.valueOf(it.periodType.uppercase(Locale.ROOT)),
                validFrom = it.validFrom,
                validTo = it.validTo,
                purchaseDate = it.purchaseDate,
                refundedAt = it.refundedAt,
                chargebackAt = it.chargebackAt,
                iteration = it.iteration,
                price = it.price?.let { priceData ->
                    Price(
                        countryCode = priceData.countryCode,
                        currency = priceData.currency,
                        amount = priceData.amount,
                        initialAmount = priceData.initialAmount,
                        createdAt = priceData.createdAt
                    )
                },
                orderId = it.orderId,
            )
        },
        offer = this.offer?.let {
            // Unlike a period's price, the offer's price and defaultPrice are read without null
            // checks and always built; only trialDuration is optional, and an unknown code in the
            // duration unit, trial unit or productId throws.
            Offer(
                id = it.id,
                recurring = it.recurring,
                createdAt = it.createdAt,
                deletedAt = it.deletedAt,
                price = Price(
                    countryCode = it.price.countryCode,
                    currency = it.price.currency,
                    amount = it.price.amount,
                    initialAmount = it.price.initialAmount,
                    createdAt = it.price.createdAt
                ),
                defaultPrice = Price(
                    countryCode = it.defaultPrice.countryCode,
                    currency = it.defaultPrice.currency,
                    amount = it.defaultPrice.amount,
                    initialAmount = it.defaultPrice.initialAmount,
                    createdAt = it.defaultPrice.createdAt
                ),
                duration = Duration(
                    amount = it.duration.amount,
                    unit = DurationType.valueOf(it.duration.unit.uppercase(Locale.ROOT))
                ),
                trialDuration = it.trialDuration?.let { trialDurationData ->
                    Duration(
                        amount = trialDurationData.amount,
                        unit = DurationType.valueOf(trialDurationData.unit.uppercase(Locale.ROOT))
                    )
                },
                productId = ProductIdType.valueOf(it.productId.uppercase(Locale.ROOT)),
                campaignId = it.campaignId,
                offerTemplateId = it.offerTemplateId,
            )
        },
        validTo = this.validTo,
        cancellation = this.cancellation?.let {
            // Cancellation and promotion are copied field for field, and when either one is absent
            // from the attributes it stays null in the purchase.
            Cancellation(
                cancellationDate = it.cancellationDate,
                reason = it.reason,
                surveyReason = it.surveyReason,
                surveyUserInput = it.surveyUserInput
            )
        },
        recurring = this.recurring,
        promotion = this.promotion?.let {
            Promotion(
                legacyPromotionCodeId = it.legacyPromotionCodeId,
                promotionCampaignName = it.promotionCampaignName
            )
        },
        ipAddress = this.ipAddress,
        id = id
    )
}
