/*
 * User actions for the points info screen, carrying the position of the tapped item.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel

import com.dradatro.android.creatorsclub.base.UserAction

sealed class PointsInfoAction: UserAction {
    class OnShowMoreLessClicked(val position: Int): PointsInfoAction()
}
