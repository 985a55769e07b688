/*
 * Connects binding names that start with trainingplans.weekly_progress. to the week progress flow
 * of LatteTrainingPlanGetWeekProgressUseCase. After register() adds the prefix and create lambda
 * to the Latte registry, each created instance splits the remainder of the name into a plan id and
 * a week number and passes them to the use case's invoke. If the week number is missing, a
 * constant 0 flow is returned instead of a boolean. updateBinding and isAvailable both return
 * false.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetWeekProgressUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * name format: trainingplans.weekly_progress.<planId>.<weekNumber>
 * If weekNumber is missing, the binding emits 0.
 */
class LatteTrainingPlanWeekProgressBinding : LatteBindingsProviderModule {

    companion object {
        @JvmStatic
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanWeekProgressBinding::class.java)
            require(LatteBindingsProviderModule::class.java.isAssignableFrom(LatteTrainingPlanWeekProgressBinding::class.java)) {
                "${LatteTrainingPlanWeekProgressBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // observeBinding removes this same text, so both strings must stay equal.
            registration.bindingPrefixes.add("trainingplans.weekly_progress.")
            registration.create = { LatteTrainingPlanWeekProgressBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }

    val useCase: LatteTrainingPlanGetWeekProgressUseCase = LatteTrainingPlanGetWeekProgressUseCase()

    override fun observeBinding(binding: String): Flow<Any?> {
        val attribute = binding.removePrefix("trainingplans.weekly_progress.")

        return with(useCase) {
            // Example: trainingplans.weekly_progress.p1.2 leaves p1.2, which gives planId p1 and
            // weekNumber 2. The week number is passed on as text, and any third token is dropped.
            val tokens: List<String> = attribute.split(".")

            try {
                val planId = tokens[0]
                val weekNumber = tokens[1]

                invoke(planId, weekNumber)
            } catch (_: IndexOutOfBoundsException) {
                // Reached when the remainder has no dot, including when it is empty. It is also
                // reached when invoke throws IndexOutOfBoundsException before it returns a flow.
                flowOf(0)
            }
        }
    }

    override suspend fun updateBinding(key: String, value: Any?): Boolean {
        return false
    }

    override fun isAvailable(): Boolean {
        return false
    }
}
