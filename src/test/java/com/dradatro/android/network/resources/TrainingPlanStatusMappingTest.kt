package com.dradatro.android.network.resources

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusStructure
import com.dradatro.android.network.resources.data.trainingplanstatuses.toDomainObject
import com.dradatro.android.network.resources.data.trainingplanstatuses.toNetworkObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/**
 * A training plan status answer of the resources service, read by its communication's Gson and
 * mapped to the app's plan model: weeks and assessment tests come from the included resources that
 * the status's relationships name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrainingPlanStatusMappingTest {

    private val configuration = object : RtNetworkConfiguration {
        override fun getUrl() = "http://localhost/"
        override fun getApiBaseUrl() = "http://localhost/"
        override fun isDebug() = true
        override fun onChanged() {}
        override fun getHeaderValues() = HttpHeaderValues("1.0", "app")
        override fun getApiDeprecationHandler() = ApiDeprecationHandler { }
        override fun getAppName() = "app"
        override fun getTokenHandler() = object : TokenHandler {
            override fun getAccessToken(): String? = null
            override fun getAuthorizationHeader(): String? = null
            override fun getRefreshHandler() = object : RefreshHandler {
                override fun getTokenRefreshCall(): Call<Any> = throw UnsupportedOperationException()
                override fun onRefreshSucceeded(response: Response<Any>) {}
                override fun onUnauthorized(response: Response<Any>) {}
                override fun onRefreshFailed(ex: Exception) {}
            }
        }
    }

    private val gson = ResourcesCommunication(configuration).gson

    private val answer = """
        {"data": [{"id": "tps1", "type": "training_plan_status",
                   "attributes": {"status": "active", "started_at": 1000, "training_week_offset": 2, "lock_version": 3},
                   "relationships": {"user": {"data": {"id": "42", "type": "user"}},
                                     "training_plan": {"data": {"id": "tp9", "type": "training_plan"}},
                                     "training_weeks": {"data": [{"id": "w2", "type": "training_week"}]},
                                     "assessment_tests": {"data": [{"id": "t1", "type": "assessment_test"}]}}}],
         "included": [
           {"id": "w1", "type": "training_week", "attributes": {"week": 1},
            "relationships": {"user": {"data": {"id": "42", "type": "user"}},
                              "training_plan_status": {"data": {"id": "other", "type": "training_plan_status"}}}},
           {"id": "w2", "type": "training_week", "attributes": {"week": 2, "planned_days": 3, "completed_days": 1, "level": 4},
            "relationships": {"user": {"data": {"id": "42", "type": "user"}},
                              "training_plan_status": {"data": {"id": "tps1", "type": "training_plan_status"}}}},
           {"id": "t1", "type": "assessment_test", "attributes": {"is_finished": true, "fitness_results": {"push_ups": 12}},
            "relationships": {"user": {"data": {"id": "42", "type": "user"}},
                              "training_plan_status": {"data": {"id": "tps1", "type": "training_plan_status"}}}}]}
    """

    @Test
    fun statusAnswerMapsWithTheWeeksAndTestsThatItNames() {
        val status = gson.fromJson(answer, TrainingPlanStatusStructure::class.java).toDomainObject().trainingPlanStatuses.single()

        assertEquals("tps1", status.id)
        assertEquals(42L, status.userId)
        assertEquals("tp9", status.trainingPlanId)
        assertNull(status.previousTrainingPlanStatusId)
        assertEquals("active", status.status)
        assertEquals(1000L, status.startedAt)
        assertEquals(2, status.trainingWeekOffset)
        assertEquals(3L, status.lockVersion)
        // only the week that the status names, not every included week
        assertEquals(listOf("w2"), status.trainingWeeks.map { it.id })
        val week = status.trainingWeeks.single()
        assertEquals(2, week.week)
        assertEquals(3, week.plannedDays)
        assertEquals(1, week.completedDays)
        assertEquals("tps1", week.trainingPlanStatusId)
        val test = status.assessmentTests.single()
        assertEquals(true, test.isFinished)
        assertEquals(mapOf("push_ups" to 12), test.fitnessResults)
    }

    @Test
    fun statusRequestSendsRelationshipsAndLeavesOutTheWeeks() {
        val status = gson.fromJson(answer, TrainingPlanStatusStructure::class.java).toDomainObject()

        val json = JsonParser.parseString(gson.toJson(status.toNetworkObject(), TrainingPlanStatusStructure::class.java)).asJsonObject

        val data = json.getAsJsonObject("data")
        assertEquals("training_plan_status", data.get("type").asString)
        assertEquals("active", data.getAsJsonObject("attributes").get("status").asString)
        assertEquals(2, data.getAsJsonObject("attributes").get("training_week_offset").asInt)
        val relationships = data.getAsJsonObject("relationships")
        assertEquals("42", relationships.getAsJsonObject("user").getAsJsonObject("data").get("id").asString)
        assertEquals("tp9", relationships.getAsJsonObject("training_plan").getAsJsonObject("data").get("id").asString)
        // no previous status: the relationship is left out, not sent empty
        assertFalse(relationships.has("previous_training_plan_status"))
        assertFalse(relationships.has("training_weeks"))
    }
}
