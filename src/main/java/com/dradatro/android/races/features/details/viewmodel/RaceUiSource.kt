/*
 * RaceExtras parcels this enum by constant name, so renaming a constant breaks restoring it.
 */
package com.dradatro.android.races.features.details.viewmodel

enum class RaceUiSource {
    COMMUNITY_TAB,
    DEEP_LINKING,
}
