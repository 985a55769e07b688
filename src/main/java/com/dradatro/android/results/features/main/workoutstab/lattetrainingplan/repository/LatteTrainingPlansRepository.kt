/*
 * Stores Latte training plans and yoga plan state as JSON strings in preference stores, converting
 * them with the shared Gson instance. The load methods map preference flows into parsed objects
 * and emit null when parsing throws. The save methods serialize or parse on the IO dispatcher
 * before writing. Source plans are keyed by the id read from their own JSON. Started plans are
 * kept together as one nested map.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.data.LatteTrainingPlansPreferences
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaPlan
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LatteTrainingPlansRepository {

    val gson: Gson = Locator.gson
    val trainingPlanPreferences = LatteTrainingPlansPreferences()
    val yogaPreferences = YogaPreferences()
    val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Each stored string the flow emits is parsed on its own, and a string Gson cannot parse
     * becomes a null emission instead of ending the flow.
     */
    fun loadSourceTrainingPlan(planId: String): Flow<LatteTrainingPlanData?> =
        trainingPlanPreferences.getSourceTrainingPlan(planId).map { sourceTrainingPlanStringData ->
            try {
                gson.fromJson(sourceTrainingPlanStringData, LatteTrainingPlanData::class.java)
            } catch (e: Exception) {
                e.message
                null
            }
        }

    suspend fun saveSourceTrainingPlan(sourceTrainingPlanJson: String) {
        withContext(ioDispatcher) {
            try {
                // Parsing here only supplies the key, and the caller's original string is what
                // gets stored under planData.id. If parsing throws, nothing is written.
                val planData = gson.fromJson(sourceTrainingPlanJson, LatteTrainingPlanData::class.java)
                trainingPlanPreferences.updateSourceTrainingPlan(sourceKey = planData.id, sourceValue = sourceTrainingPlanJson)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    fun loadStartedTrainingPlan(): Flow<Map<String, Map<String, LatteTrainingPlanData>>?> =
        trainingPlanPreferences.getStartedTrainingPlans().map { startedTrainingPlanData ->
            try {
                // The TypeToken keeps the nested generic types, so the inner values are built as
                // LatteTrainingPlanData rather than Gson's default map objects.
                val mapType = object : TypeToken<Map<String, Map<String, LatteTrainingPlanData>>>() {}.type
                gson.fromJson<Map<String, Map<String, LatteTrainingPlanData>>>(startedTrainingPlanData, mapType)
            } catch (e: Exception) {
                e.message
                null
            }
        }

    suspend fun saveStartedTrainingPlan(trainingPlansMap: Map<String, Map<String, LatteTrainingPlanData>>) {
        withContext(ioDispatcher) {
            try {
                // The whole nested map goes into a single JSON string that is passed as the
                // started-plans value.
                val trainingPlansJson = gson.toJson(trainingPlansMap)
                trainingPlanPreferences.updateStartedTrainingPlan(sourceValue = trainingPlansJson)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    suspend fun resetTrainingPlans() {
        withContext(ioDispatcher) {
            // Only trainingPlanPreferences is cleared here, and yogaPreferences is not touched.
            trainingPlanPreferences.clearPreferences()
        }
    }

    suspend fun saveYogaPlanState(plan: YogaPlan) {
        withContext(ioDispatcher) {
            try {
                val yogaPlanJson = gson.toJson(plan)
                yogaPreferences.updateYogaPlanData(data = yogaPlanJson)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
