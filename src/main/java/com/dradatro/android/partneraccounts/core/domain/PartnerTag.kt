/*
 * Filter tags that are stored in parcels by name, so renaming a constant breaks reading them.
 */
package com.dradatro.android.partneraccounts.core.domain

enum class PartnerTag {
    ALL,
    SMARTWATCH,
}
