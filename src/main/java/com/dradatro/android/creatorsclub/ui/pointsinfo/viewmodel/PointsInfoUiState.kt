/*
 * State of the points info screen: either no data, or a loaded list of items to show.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel

import com.dradatro.android.creatorsclub.ui.pointsinfo.data.PointsInfoItem

sealed class PointsInfoUiState {
    object NoDataAvailable: PointsInfoUiState()

    class Loaded(val pointsInfoItems: List<PointsInfoItem>): PointsInfoUiState()
}
