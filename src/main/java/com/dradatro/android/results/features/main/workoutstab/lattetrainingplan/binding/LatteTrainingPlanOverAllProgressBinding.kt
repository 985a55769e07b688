/*
 * Connects binding names that start with trainingplans.overall_progress. to the progress flow of
 * LatteTrainingPlanGetOverallProgressUseCase. register() must run first so that the Latte registry
 * holds the create lambda and the prefix. Unlike the weekly bindings, this one does not split the
 * name. The whole remainder is used as the plan id.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetOverallProgressUseCase
import kotlinx.coroutines.flow.Flow

class LatteTrainingPlanOverAllProgressBinding : LatteBindingsProviderModule {

    companion object {
        @JvmStatic
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanOverAllProgressBinding::class.java)
            require(LatteBindingsProviderModule::class.java.isAssignableFrom(LatteTrainingPlanOverAllProgressBinding::class.java)) {
                "${LatteTrainingPlanOverAllProgressBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // Must equal the prefix removed in observeBinding.
            registration.bindingPrefixes.add("trainingplans.overall_progress.")
            registration.create = { LatteTrainingPlanOverAllProgressBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }

    /**
     * Each binding instance that the create lambda builds gets its own use case.
     */
    val useCase = LatteTrainingPlanGetOverallProgressUseCase()

    override fun observeBinding(binding: String): Flow<Any?> {
        val attribute = binding.removePrefix("trainingplans.overall_progress.")

        return with(useCase) {
            // No splitting or validation: trainingplans.overall_progress.half.v2 passes half.v2,
            // and the bare prefix passes an empty string.
            val planId = attribute
            computeProgress(planId)
        }
    }

    /**
     * Rejects every write and changes nothing.
     */
    override suspend fun updateBinding(key: String, value: Any?): Boolean {
        return false
    }

    override fun isAvailable(): Boolean {
        return false
    }
}
