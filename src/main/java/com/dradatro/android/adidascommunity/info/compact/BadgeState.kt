/*
 * Badge choices posted by the view model: a badge for a level, the black crew badge, or the
 * starter level.
 */
package com.dradatro.android.adidascommunity.info.compact

import com.dradatro.android.adidascommunity.info.viewmodel.Level

sealed class BadgeState {
    data class Badge(val level: Level) : BadgeState()
    object BlackCrewBadge : BadgeState()

    object StarterLevel : BadgeState(){
        val starterLevel: Level = Level.STARTER
    }
}
