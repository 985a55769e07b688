package com.dradatro.android.network.resources

import com.dradatro.android.network.resources.data.assessmenttest.AssessmentTestStructure
import com.dradatro.android.network.resources.data.sharingphotos.SharingPhotoStructure
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusStructure
import com.dradatro.android.network.resources.data.trainingweek.TrainingWeekStructure
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The resources service: the user's training plan statuses, their weeks and assessment tests, and
 * sharing photos.
 */
interface ResourcesEndpoint {

    @POST("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}/assessment_tests")
    fun createAssessmentTestV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String,
        @Body body: AssessmentTestStructure
    ): Call<AssessmentTestStructure>

    @PATCH("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}/assessment_tests/{assessmentTestId}")
    fun updateAssessmentTestV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String,
        @Path("assessmentTestId") assessmentTestId: String,
        @Body body: AssessmentTestStructure
    ): Call<AssessmentTestStructure>

    @POST("/resources/v1/users/{userId}/sharing_photos")
    fun createSharingPhotoV1(@Path("userId") userId: String, @Body body: SharingPhotoStructure): Call<SharingPhotoStructure>

    @POST("/resources/v1/users/{userId}/training_plan_statuses")
    fun createTrainingPlanStatusV1(@Path("userId") userId: String, @Body body: TrainingPlanStatusStructure): Call<TrainingPlanStatusStructure>

    @GET("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}")
    fun getTrainingPlanStatusV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String
    ): Call<TrainingPlanStatusStructure>

    @GET("/resources/v1/users/{userId}/training_plan_statuses?include=training_weeks,assessment_tests")
    fun getTrainingPlanStatusesV1(
        @Path("userId") userId: String,
        @QueryMap filter: Map<String, String>
    ): Call<TrainingPlanStatusStructure>

    @PATCH("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}")
    fun updateTrainingPlanStatusV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String,
        @Body body: TrainingPlanStatusStructure
    ): Call<TrainingPlanStatusStructure>

    @POST("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}/training_weeks")
    fun createTrainingWeekV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String,
        @Body body: TrainingWeekStructure
    ): Call<TrainingWeekStructure>

    @PATCH("/resources/v1/users/{userId}/training_plan_statuses/{trainingPlanStatusId}/training_weeks/{trainingWeekId}")
    fun updateTrainingWeekV1(
        @Path("userId") userId: String,
        @Path("trainingPlanStatusId") trainingPlanStatusId: String,
        @Path("trainingWeekId") trainingWeekId: String,
        @Body body: TrainingWeekStructure
    ): Call<TrainingWeekStructure>
}
