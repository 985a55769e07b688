package com.dradatro.android.network.resources.data.trainingweek

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork

/**
 * Attributes of a "training_week".
 */
class TrainingWeekAttributes(
    var cardioTargetTime: Int? = null,
    var completedDays: Int? = null,
    var endedAt: Long? = null,
    var intensityFeedback: String? = null,
    var level: Int? = null,
    var plannedDays: Int? = null,
    var startedAt: Long? = null,
    var week: Int? = null,
    var lockVersion: Long? = null
) : Attributes() {
    var createdAt: Long? = null
    var updatedAt: Long? = null
}

class TrainingWeekStructure(hasManyData: Boolean = true) :
    CommunicationStructure<TrainingWeekAttributes, Attributes, Meta, CommunicationError>(hasManyData)

/**
 * The week as a "training_week" of the user, in its training plan status.
 */
internal fun TrainingWeekNetwork.toNetworkObject(): TrainingWeekStructure = TrainingWeekStructure(false).apply {
    data = listOf(Resource<TrainingWeekAttributes>().apply {
        id = this@toNetworkObject.id
        type = "training_week"
        attributes = TrainingWeekAttributes(
            cardioTargetTime, completedDays, endedAt, intensityFeedback, level, plannedDays, startedAt, week, lockVersion
        )
        relationships = Relationships().apply {
            relationship = mapOf(
                "user" to Relationship("user", false).apply { data = listOf(Data(userId.toString(), "user")) },
                "training_plan_status" to Relationship("training_plan_status", false).apply {
                    data = listOf(Data(trainingPlanStatusId, "training_plan_status"))
                }
            )
        }
    })
}

/**
 * The first week of the answer.
 */
internal fun TrainingWeekStructure.toDomainObject(): TrainingWeekNetwork? = data?.firstOrNull()?.let {
    TrainingWeekNetwork(
        id = it.id,
        userId = it.relationships?.relationship?.get("user")?.data?.firstOrNull()?.id?.toLong() ?: 0L,
        trainingPlanStatusId = it.relationships?.relationship?.get("training_plan_status")?.data?.firstOrNull()?.id,
        cardioTargetTime = it.attributes?.cardioTargetTime,
        completedDays = it.attributes?.completedDays,
        endedAt = it.attributes?.endedAt,
        intensityFeedback = it.attributes?.intensityFeedback,
        level = it.attributes?.level,
        plannedDays = it.attributes?.plannedDays,
        startedAt = it.attributes?.startedAt,
        week = it.attributes?.week,
        lockVersion = it.attributes?.lockVersion,
        createdAt = it.attributes?.createdAt,
        updatedAt = it.attributes?.updatedAt
    )
}
