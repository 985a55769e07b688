/*
 * Connects binding names that start with trainingplans.is_week_done. to flows from
 * LatteTrainingPlanIsWeekDoneUseCase. The static register() must be called before the Latte
 * registry can create this binding through the stored create lambda. Each instance holds its own
 * use case; observeBinding cuts the prefix, splits the remainder on dots and passes the first two
 * tokens to the use case's invoke. A missing week number gives a constant false flow.
 * updateBinding and isAvailable both return false.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanIsWeekDoneUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * name format: trainingplans.is_week_done.<planId>.<weekNumber>
 * If weekNumber is missing, the binding emits false.
 */
class LatteTrainingPlanIsWeekDoneStateBinding : LatteBindingsProviderModule {
    companion object {
        @JvmStatic
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanIsWeekDoneStateBinding::class.java)
            require(LatteBindingsProviderModule::class.java.isAssignableFrom(LatteTrainingPlanIsWeekDoneStateBinding::class.java)) {
                "${LatteTrainingPlanIsWeekDoneStateBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // Kept identical to the string removed in observeBinding, so both must change
            // together.
            registration.bindingPrefixes.add("trainingplans.is_week_done.")
            registration.create = { LatteTrainingPlanIsWeekDoneStateBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }

    val useCase: LatteTrainingPlanIsWeekDoneUseCase = LatteTrainingPlanIsWeekDoneUseCase()

    override fun observeBinding(binding: String): Flow<Any?> {
        val attribute = binding.removePrefix("trainingplans.is_week_done.")

        return with(useCase) {
            // Example: trainingplans.is_week_done.base.5 leaves base.5, which gives slug base and
            // weekNumber 5. A name without the prefix is split unchanged, because removePrefix
            // then returns it as it is.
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
