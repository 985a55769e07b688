package com.dradatro.android.creatorsclub.data

/**
 * Status of a claimed offer in the claim response (ClaimOfferNetwork.status); statusType is the
 * text stored as the reward's status when the claim is saved locally. No constant is named by the
 * code, so none is listed: Gson reads a value it has no constant for as null.
 */
enum class OfferStatusType(val statusType: String)
