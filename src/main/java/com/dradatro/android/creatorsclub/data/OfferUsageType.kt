package com.dradatro.android.creatorsclub.data

/**
 * Usage type of a claimed offer in the claim response (ClaimOfferNetwork.usageType). No constant
 * is named by the code, so none is listed: Gson reads a value it has no constant for as null.
 */
enum class OfferUsageType
