package com.dradatro.android.network.resources.domain

/**
 * A resource of the resources service (training plan status, week, assessment test, sharing photo)
 * as the app syncs it.
 */
abstract class BaseResource

/**
 * The training plan statuses of an answer.
 */
data class TrainingPlanStatuses(@JvmField val trainingPlanStatuses: List<TrainingPlanStatusNetwork>) : BaseResource() {
    @JvmField val data: List<TrainingPlanStatusNetwork> = trainingPlanStatuses
}

/**
 * A training plan that the user follows: its status, when it started and ended, its weeks and the
 * assessment tests made in it.
 */
data class TrainingPlanStatusNetwork(
    @JvmField val id: String?,
    @JvmField val userId: Long,
    @JvmField val trainingPlanId: String?,
    @JvmField val previousTrainingPlanStatusId: String?,
    @JvmField val status: String?,
    @JvmField val startedAt: Long?,
    @JvmField val endedAt: Long?,
    @JvmField val trainingWeekOffset: Int?,
    @JvmField val trainingWeeks: List<TrainingWeekNetwork>,
    @JvmField val assessmentTests: List<AssessmentTest>,
    @JvmField val lockVersion: Long?,
    @JvmField val createdAt: Long?,
    @JvmField val updatedAt: Long?
) : BaseResource()

/**
 * One week of a training plan: its level, planned and completed days, and the user's feedback.
 */
data class TrainingWeekNetwork(
    @JvmField val id: String?,
    @JvmField val userId: Long,
    @JvmField val trainingPlanStatusId: String?,
    @JvmField val cardioTargetTime: Int?,
    @JvmField val completedDays: Int?,
    @JvmField val endedAt: Long?,
    @JvmField val intensityFeedback: String?,
    @JvmField val level: Int?,
    @JvmField val plannedDays: Int?,
    @JvmField val startedAt: Long?,
    @JvmField val week: Int?,
    @JvmField val lockVersion: Long?,
    @JvmField val createdAt: Long?,
    @JvmField val updatedAt: Long?
) : BaseResource()

/**
 * An assessment (fitness) test of a training plan: its results and whether it is finished.
 */
data class AssessmentTest(
    @JvmField val id: String?,
    @JvmField val userId: Long,
    @JvmField val trainingPlanStatusId: String?,
    @JvmField val fitnessResults: Map<String, Int>?,
    @JvmField val questionResults: Map<String, List<String>>?,
    @JvmField val isFinished: Boolean?,
    @JvmField val isInitial: Boolean?,
    @JvmField val lockVersion: Long?,
    @JvmField val createdAt: Long?,
    @JvmField val updatedAt: Long?
) : BaseResource()

/**
 * A photo of a session, made to be shared: its picture (encoded) and size, for the session entity.
 */
data class SharingPhotoNetwork(
    @JvmField val id: String?,
    @JvmField val userId: Long?,
    @JvmField val title: String?,
    @JvmField val contentType: String?,
    @JvmField val height: Int?,
    @JvmField val width: Int?,
    @JvmField val encodedFile: String?,
    @JvmField val entityId: String?
) : BaseResource()
