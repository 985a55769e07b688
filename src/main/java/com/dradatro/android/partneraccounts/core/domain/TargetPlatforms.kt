package com.dradatro.android.partneraccounts.core.domain

/**
 * The platforms a partner account is offered on; names equal the server values in upper case
 * (PartnerAccountListStructure maps them with valueOf).
 */
enum class TargetPlatforms {
    ANDROID,
    IOS
}
