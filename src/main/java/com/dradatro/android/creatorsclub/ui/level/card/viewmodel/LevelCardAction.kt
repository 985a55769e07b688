/*
 * Models the level card's one user action, a click carrying the clicked Level.
 */
package com.dradatro.android.creatorsclub.ui.level.card.viewmodel

import com.dradatro.android.creatorsclub.base.UserAction
import com.dradatro.android.creatorsclub.ui.level.data.Level

internal sealed class LevelCardAction : UserAction {
    class OnLevelClicked(val level: Level) : LevelCardAction()
}
