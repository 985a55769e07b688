/*
 * Connects binding names that start with trainingplans.is_week_active. to flows from
 * LatteTrainingPlanIsWeekActiveUseCase. register() has to run before the Latte registry can create
 * instances. Each instance it creates owns one use case, and observeBinding splits the rest of the
 * name into a slug and a week number for it. Names with fewer than two parts get a constant false
 * flow. updateBinding and isAvailable both return false.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanIsWeekActiveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * name format: trainingplans.is_week_active.<planId>.<weekNumber>
 * If weekNumber is missing, the binding emits false.
 */
class LatteTrainingPlanIsWeekActiveStateBinding : LatteBindingsProviderModule {
    companion object {
        @JvmStatic
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanIsWeekActiveStateBinding::class.java)
            require(LatteBindingsProviderModule::class.java.isAssignableFrom(LatteTrainingPlanIsWeekActiveStateBinding::class.java)) {
                "${LatteTrainingPlanIsWeekActiveStateBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // This prefix must match the one removed in observeBinding; otherwise the leftover
            // text keeps it and the split gives the wrong tokens.
            registration.bindingPrefixes.add("trainingplans.is_week_active.")
            registration.create = { LatteTrainingPlanIsWeekActiveStateBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }

    val useCase: LatteTrainingPlanIsWeekActiveUseCase = LatteTrainingPlanIsWeekActiveUseCase()

    override fun observeBinding(binding: String): Flow<Any?> {
        val attribute = binding.removePrefix("trainingplans.is_week_active.")

        return with(useCase) {
            // Example: trainingplans.is_week_active.marathon.3 becomes marathon.3 and splits into
            // marathon and 3. Any later dotted parts are ignored, and the week number stays a
            // string.
            val tokens: List<String> = attribute.split(".")

            try {
                val slug = tokens[0]
                val weekNumber = tokens[1]

                invoke(slug, weekNumber)
            } catch (_: IndexOutOfBoundsException) {
                flowOf(false)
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
