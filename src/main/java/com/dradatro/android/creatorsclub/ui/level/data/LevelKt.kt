/*
 * Maps a level's id 0 to 3 onto the matching LevelRes; any other id throws
 * IllegalArgumentException.
 */
@file:JvmName("LevelKt")

package com.dradatro.android.creatorsclub.ui.level.data

import com.dradatro.android.creatorsclub.ui.level.card.view.LevelRes

internal fun Level.toLevelRes(): LevelRes = when (id) {
    0 -> LevelRes.LevelOneRes()
    1 -> LevelRes.LevelTwoRes()
    2 -> LevelRes.LevelThreeRes()
    3 -> LevelRes.LevelFourRes()
    else -> throw IllegalArgumentException("Tier id $id is not supported")
}
