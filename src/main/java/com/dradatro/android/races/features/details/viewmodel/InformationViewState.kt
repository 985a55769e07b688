/*
 * Groups the six information rows shown for a race.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class InformationViewState(
    val date: InfoItem,
    val target: InfoItem,
    val activityType: InfoItem,
    val rules: InfoItem,
    val reward: InfoItem,
    val badge: InfoItem
) {
    /**
     * The badge is left out, so a shown badge alone keeps this false; it is computed once, at
     * construction.
     */
    val hasShownItem: Boolean =
        date.show || target.show || activityType.show || rules.show || reward.show
}
