/*
 * Declares the profile points card's actions, with a single action for the show-details click.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel

import com.dradatro.android.creatorsclub.base.UserAction

sealed class CCProfilePointsCardAction : ProfilePointsCardAction() {
    object ShowDetailsClickedAction : CCProfilePointsCardAction()
}
