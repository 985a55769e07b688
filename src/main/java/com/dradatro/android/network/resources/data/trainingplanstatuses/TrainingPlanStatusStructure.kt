package com.dradatro.android.network.resources.data.trainingplanstatuses

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestAttributes
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekAttributes
import com.dradatro.android.network.resources.domain.AssessmentTest
import com.dradatro.android.network.resources.domain.TrainingPlanStatusNetwork
import com.dradatro.android.network.resources.domain.TrainingPlanStatuses
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork

/**
 * Keeps included elements typed "assessment_test" whose id is listed. Results follow the order of
 * included, not of assessmentTestIds. Listed ids with no included element are dropped.
 */
private fun TrainingPlanStatusStructure.getIncludedAssessmentTestsById(assessmentTestIds: List<String>): List<AssessmentTest>
        = included.filter { includedElement ->
    includedElement.type == "assessment_test" && assessmentTestIds.contains(includedElement.id)
}.map {
    // The type check in the filter above is what lets this generic cast match the attributes that
    // get read below.
    it as Resource<AssessmentTestAttributes>
}.map {
    // The "user" and "training_plan_status" relationships must be present with at least one entry,
    // or this throws. The user id must parse as a Long, for example "42" becomes 42L.
    AssessmentTest(
            id = it.id,
            userId = it.relationships.relationship["user"]!!.data[0].id.toLong(),
            trainingPlanStatusId = it.relationships.relationship["training_plan_status"]!!.data[0].id,
            fitnessResults = it.attributes.fitnessResults,
            questionResults = it.attributes.questionResults,
            isFinished = it.attributes.isFinished,
            isInitial = it.attributes.isInitial,
            lockVersion = it.attributes.lockVersion,
            createdAt = it.attributes.createdAt,
            updatedAt = it.attributes.updatedAt

    )
}

/**
 * Same matching as the assessment test helper, for elements typed "training_week": included order
 * is kept and unmatched ids are skipped.
 */
private fun TrainingPlanStatusStructure.getIncludedTrainingWeeksById(trainingWeekIds: List<String>): List<TrainingWeekNetwork>
        = included.filter { includedElement ->
    includedElement.type == "training_week" && trainingWeekIds.contains(includedElement.id)
}.map {
    // Relies on the "training_week" type check above for the attribute reads to succeed.
    it as Resource<TrainingWeekAttributes>
}.map {
    TrainingWeekNetwork(
            id = it.id,
            userId = it.relationships.relationship["user"]!!.data[0].id.toLong(),
            trainingPlanStatusId = it.relationships.relationship["training_plan_status"]!!.data[0].id,
            cardioTargetTime = it.attributes.cardioTargetTime,
            completedDays = it.attributes.completedDays,
            endedAt = it.attributes.endedAt,
            intensityFeedback = it.attributes.intensityFeedback,
            level = it.attributes.level,
            plannedDays = it.attributes.plannedDays,
            startedAt = it.attributes.startedAt,
            week = it.attributes.week,
            lockVersion = it.attributes.lockVersion,
            createdAt = it.attributes.createdAt,
            updatedAt = it.attributes.updatedAt
    )
}


/**
 * "user" and "training_plan" relationships are required for every status.
 */
internal fun TrainingPlanStatusStructure.toDomainObject(): TrainingPlanStatuses {
    // Each status gets only its own weeks and tests, selected by the ids in its relationships. A
    // missing "training_weeks" or "assessment_tests" relationship, or one with null data, yields
    // an empty list.
    val trainingPlanStatuses = data.map {
        // previousTrainingPlanStatusId is null when that relationship is absent or its data is
        // null. An empty data list still throws on get(0).
        TrainingPlanStatusNetwork(
                id = it.id,
                userId = it.relationships.relationship["user"]!!.data[0].id.toLong(),
                trainingPlanId = it.relationships.relationship["training_plan"]!!.data[0].id,
                previousTrainingPlanStatusId = it.relationships.relationship["previous_training_plan_status"]?.let { previousTrainingPlanStatusRelationship ->
                    previousTrainingPlanStatusRelationship.data?.get(0)?.id
                },
                status = it.attributes.status,
                startedAt = it.attributes.startedAt,
                endedAt = it.attributes.endedAt,
                trainingWeekOffset = it.attributes.trainingWeekOffset,
                trainingWeeks = getIncludedTrainingWeeksById(it.relationships.relationship["training_weeks"]?.data?.map { trainingWeek -> trainingWeek.id } ?: listOf()),
                assessmentTests = getIncludedAssessmentTestsById(it.relationships.relationship["assessment_tests"]?.data?.map { assessmentTest -> assessmentTest.id } ?: listOf()),
                lockVersion = it.attributes.lockVersion,
                createdAt = it.attributes.createdAt,
                updatedAt = it.attributes.updatedAt
        )
    }
    return TrainingPlanStatuses(
            trainingPlanStatuses = trainingPlanStatuses
    )
}

internal fun TrainingPlanStatuses.toNetworkObject(): TrainingPlanStatusStructure {
    // Throws NoSuchElementException on an empty list. Every status after the first is ignored.
    val trainingPlanStatus = trainingPlanStatuses.first()
    val getData = Data().apply {
        id = trainingPlanStatus.userId.toString()
        type = "user"
    }
    // Kept mutable so the optional previous status link can be added below.
    val relationships = mutableMapOf(
            "user" to Relationship("user", false).apply { data = listOf(getData) },
            "training_plan" to Relationship("training_plan", false).apply {
                data = listOf(
                        Data().apply {
                            id = trainingPlanStatus.trainingPlanId
                            type = "training_plan"
                        }
                )
            }
    )
    // The key is added only when an id exists, so the payload omits the relationship instead of
    // sending an empty one.
    if (trainingPlanStatus.previousTrainingPlanStatusId != null) {
        val previousTrainingPlanStatus = Data().apply {
            id = trainingPlanStatus.previousTrainingPlanStatusId
            type = "training_plan_status"
        }

        relationships.put("previous_training_plan_status",
                Relationship("previous_training_plan_status", false).apply {
                    data = listOf(previousTrainingPlanStatus)
                })
    }

    // Only status, dates, week offset and lockVersion are written as attributes. Week and test
    // relationships are not sent.
    return TrainingPlanStatusStructure(false).apply {
            data = listOf(
                    Resource<TrainingPlanStatusAttributes>().apply {
                        id = trainingPlanStatus.id
                        type = "training_plan_status"
                        // Inside this block, the name relationships resolves to the local map
                        // built above, because locals take precedence over the outer Resource's
                        // property of the same name.
                        this.relationships = Relationships().apply {
                            this.relationship = relationships
                        }
                        attributes = TrainingPlanStatusAttributes(status = trainingPlanStatus.status,
                                endedAt = trainingPlanStatus.endedAt,
                                startedAt = trainingPlanStatus.startedAt,
                                trainingWeekOffset = trainingPlanStatus.trainingWeekOffset,
                                lockVersion = trainingPlanStatus.lockVersion)
                    }
            )
    }
}
