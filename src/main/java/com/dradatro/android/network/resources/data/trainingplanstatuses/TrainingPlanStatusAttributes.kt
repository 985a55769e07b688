package com.dradatro.android.network.resources.data.trainingplanstatuses

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Attributes of a "training_plan_status".
 */
class TrainingPlanStatusAttributes(
    var status: String? = null,
    var startedAt: Long? = null,
    var endedAt: Long? = null,
    var trainingWeekOffset: Int? = null,
    var lockVersion: Long? = null
) : Attributes() {
    var createdAt: Long? = null
    var updatedAt: Long? = null
}

/**
 * Attributes of a "training_plan" (the app reads only its id).
 */
class TrainingPlanAttributes : Attributes()

/**
 * Training plan statuses with their included weeks and assessment tests.
 */
open class TrainingPlanStatusesStructure(hasManyData: Boolean = true) :
    CommunicationStructure<TrainingPlanStatusAttributes, Attributes, Meta, CommunicationError>(hasManyData)

class TrainingPlanStatusStructure(hasManyData: Boolean = true) : TrainingPlanStatusesStructure(hasManyData)
