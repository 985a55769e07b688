package com.dradatro.android.creatorsclub.network

/**
 * Stand-in for the holder of the membership backends' API keys and signing secrets (market,
 * membership, redemption points, offers). The keys and secrets are not in the sources and none are
 * made here: every key and secret is empty, so a real backend refuses the signed requests.
 */
class AdiSignature {

    val apiKeyMarket: String get() = Companion.apiKeyMarket
    val apiSecretMarket: String = ""

    val apiKeyMembership: String get() = Companion.apiKeyMembership
    val apiSecretMembership: String = ""

    val apiKeyRedemptionPoints: String get() = Companion.apiKeyRedemptionPoints
    val apiSecretRedemptionPoints: String = ""

    val apiKeyOffers: String get() = Companion.apiKeyOffers
    val apiSecretOffers: String = ""

    companion object {
        const val apiKeyMarket = ""
        const val apiKeyMembership = ""
        const val apiKeyRedemptionPoints = ""
        const val apiKeyOffers = ""
    }
}
