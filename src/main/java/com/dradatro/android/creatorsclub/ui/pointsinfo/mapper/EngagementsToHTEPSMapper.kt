/*
 * Holds an EngagementsPointsInfoRepo, which is built as soon as the mapper is constructed.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.mapper

import com.dradatro.android.creatorsclub.ui.pointsinfo.repo.EngagementsPointsInfoRepo

class EngagementsToHTEPSMapper() {
    val engagementsPointsInfoRepo = EngagementsPointsInfoRepo()
}
