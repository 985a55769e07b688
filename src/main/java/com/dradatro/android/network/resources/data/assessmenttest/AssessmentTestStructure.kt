package com.dradatro.android.network.resources.data.assessmenttest

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.resources.domain.AssessmentTest

/**
 * Attributes of an "assessment_test".
 */
class AssessmentTestAttributes(
    var fitnessResults: Map<String, Int>? = null,
    var questionResults: Map<String, List<String>>? = null,
    var isFinished: Boolean? = null,
    var isInitial: Boolean? = null,
    var lockVersion: Long? = null
) : Attributes() {
    var createdAt: Long? = null
    var updatedAt: Long? = null
}

class AssessmentTestStructure(hasManyData: Boolean = true) :
    CommunicationStructure<AssessmentTestAttributes, Attributes, Meta, CommunicationError>(hasManyData)

/**
 * The test as an "assessment_test" of the user, in its training plan status.
 */
internal fun AssessmentTest.toNetworkObject(): AssessmentTestStructure = AssessmentTestStructure(false).apply {
    data = listOf(Resource<AssessmentTestAttributes>().apply {
        id = this@toNetworkObject.id
        type = "assessment_test"
        attributes = AssessmentTestAttributes(fitnessResults, questionResults, isFinished, isInitial, lockVersion)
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
 * The first test of the answer.
 */
internal fun AssessmentTestStructure.toDomainObject(): AssessmentTest? = data?.firstOrNull()?.let {
    AssessmentTest(
        id = it.id,
        userId = it.relationships?.relationship?.get("user")?.data?.firstOrNull()?.id?.toLong() ?: 0L,
        trainingPlanStatusId = it.relationships?.relationship?.get("training_plan_status")?.data?.firstOrNull()?.id,
        fitnessResults = it.attributes?.fitnessResults,
        questionResults = it.attributes?.questionResults,
        isFinished = it.attributes?.isFinished,
        isInitial = it.attributes?.isInitial,
        lockVersion = it.attributes?.lockVersion,
        createdAt = it.attributes?.createdAt,
        updatedAt = it.attributes?.updatedAt
    )
}
