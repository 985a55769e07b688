/*
 * Lists the user actions the creators pass card can emit. The only one is showing the pass.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.card.view

import com.dradatro.android.creatorsclub.base.UserAction

internal sealed class CreatorsPassCardAction : UserAction {
    object ShowCreatorsPass : CreatorsPassCardAction()
}
