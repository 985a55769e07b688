/*
 * Defines two stateless user actions, dismiss and redeem, as UserAction singleton objects.
 */
package com.dradatro.android.creatorsclub.ui.rewards.card

import com.dradatro.android.creatorsclub.base.UserAction

internal sealed class RedeemCardAction : UserAction {
    object DismissClicked : RedeemCardAction()
    object RedeemClicked : RedeemCardAction()
}
