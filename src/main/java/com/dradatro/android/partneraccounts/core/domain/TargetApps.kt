package com.dradatro.android.partneraccounts.core.domain

/**
 * The apps a partner account is offered in; names equal the server values in upper case
 * (PartnerAccountListStructure maps them with valueOf).
 */
enum class TargetApps {
    RUNNING,
    TRAINING
}
