/*
 * Resolves a level name in any letter case to one of four levels; an unknown name makes valueOf
 * throw IllegalArgumentException.
 */
package com.dradatro.android.creatorsclub.ui.level.card.view

import java.util.Locale

enum class LevelName {
  CHALLENGER, PLAYMAKER, GAMECHANGER, ICON;

  companion object {
    fun fromName(name: String): LevelName =
        LevelName.valueOf(name.uppercase(Locale.US))
  }
}
