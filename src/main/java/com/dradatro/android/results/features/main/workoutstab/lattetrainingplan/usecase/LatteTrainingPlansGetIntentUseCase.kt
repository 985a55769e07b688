/*
 * Builds an Intent that opens a page for a known training plan id, or returns null for any other
 * id. For "yoga1" and "hiit1" it asks the started-plan use case whether the plan has begun and
 * picks one of two page ids. It then passes that page id, with "deep_link", to
 * RtLatte.createIntent. Which set of page ids is used depends on a config flag read when the
 * instance is created.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import android.content.Context
import android.content.Intent
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.di.Locator

class LatteTrainingPlansGetIntentUseCase {
    private val context: Context = Locator.instance.appContext
    private val isPlanStartedUseCase = LatteTrainingPlanIsPlanStartedUseCase()

    suspend operator fun invoke(trainingPlanId: String): Intent? {
        // Matching is exact and case-sensitive, so "Yoga1" or an empty string returns null without
        // any started-plan lookup.
        return when (trainingPlanId) {
            "yoga1" -> {
                val pageId = getYoga1PlanPageId(trainingPlanId)
                RtLatte.createIntent(context, pageId, "deep_link")
            }

            "hiit1" -> {
                val pageId = getHiit1PlanPageId(trainingPlanId)
                RtLatte.createIntent(context, pageId, "deep_link")
            }

            else -> null
        }
    }

    /**
     * The flag is read once, during construction, and the four page id fields below take their
     * values from it at that time, so a later change of the flag does not affect this instance.
     */
    private val isLatteConfig = ResultsApplication.getInstance().latteConfig.isEnabled()
    private val yoga1PlanPageIdStarted =
        if (isLatteConfig) "577b51ff-1bbf-44c7-b549-a6bed79985b0" else "41b508a9-1dc5-45f8-a4b0-a1c530fc812c"
    private val yoga1PlanPageIdNotStarted =
        if (isLatteConfig) "1142bac6-54a3-4af4-9e38-8582b022ecec" else "7e096aea-654c-4b52-b988-82707f800f35"

    private val hiit1PlanPageIdStarted =
        if (isLatteConfig) "2a2f596c-6bbf-4e5e-8ff9-0637fd57ab3e" else "7a94a174-75a7-43b5-af9c-4aecf6f78ddb"
    private val hiit1PlanPageIdNotStarted =
        if (isLatteConfig) "c79833b8-3e65-4184-982b-9a10876339f1" else "efd60a48-7bcd-4037-b4db-99807d602a83"

    /**
     * The started check runs on every call. Example: if it returns true for "yoga1", the started
     * page id is returned; otherwise the not-started one is returned.
     */
    suspend fun getYoga1PlanPageId(trainingPlanId: String): String {
        val isPlanStarted =
            isPlanStartedUseCase.invoke(trainingPlanId)
        return if (isPlanStarted) {
            yoga1PlanPageIdStarted
        } else {
            yoga1PlanPageIdNotStarted
        }
    }

    suspend fun getHiit1PlanPageId(trainingPlanId: String): String {
        val isPlanStarted =
            isPlanStartedUseCase.invoke(trainingPlanId)
        return if (isPlanStarted) {
            hiit1PlanPageIdStarted
        } else {
            hiit1PlanPageIdNotStarted
        }
    }
}
