package com.dradatro.android.creatorsclub.ui.memberpass.card.view

import com.dradatro.android.creatorsclub.base.UserAction

/**
 * Class containing the possible actions of the Membership Pass card
 */
sealed class GarveToCardAction : UserAction {
    /**
     * Sent on every card click; as an object it carries no data.
     */
    object ShowGarveTo : GarveToCardAction()
}
