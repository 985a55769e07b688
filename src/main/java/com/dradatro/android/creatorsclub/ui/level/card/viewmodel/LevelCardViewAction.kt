/*
 * One-off results the view model posts: open a level's detail screen, or show an error toast.
 */
package com.dradatro.android.creatorsclub.ui.level.card.viewmodel

import com.dradatro.android.creatorsclub.ui.level.data.Level

internal sealed class LevelCardViewAction {
    data class OpenLevelDetailScreen(val level: Level) : LevelCardViewAction()
    object ShowErrorToast : LevelCardViewAction()
}
