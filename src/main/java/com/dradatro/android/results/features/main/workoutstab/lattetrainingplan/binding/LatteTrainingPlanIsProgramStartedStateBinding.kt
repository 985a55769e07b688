/*
 * Serves read-only bindings of the form "trainingplans.is_program_started.<planId>" by mapping the
 * plan-by-id flow to a Boolean: true while a plan is emitted and false for null. Bindings without
 * the prefix get null, writes are always refused, and isAvailable reports false. register checks
 * the interface, adds the prefix and a factory, and then adds the registration to the shared
 * registry.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.context.LatteFlowContext
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanGetPlanByIdUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LatteTrainingPlanIsProgramStartedStateBinding : LatteBindingsProviderModule {

    override fun observeBinding(binding: String): Flow<Any?>? {
        // A binding without the prefix gets null rather than a flow.
        if (!binding.startsWith("trainingplans.is_program_started.")) return null
        // Everything after the prefix, dots included, is taken as the plan id.
        val planId = binding.removePrefix("trainingplans.is_program_started.")
        // A new use case object is built on each call. Each emission maps separately, for example
        // a plan to true and a later null to false.
        return LatteTrainingPlanGetPlanByIdUseCase().invoke(planId).map {
            it != null // is plan started
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // Writes are always rejected.
        return false
    }

    override fun isAvailable(): Boolean = false

    companion object {
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanIsProgramStartedStateBinding::class.java)
            // require throws IllegalArgumentException on failure, but this class implements the
            // interface, so the check passes.
            require(
                LatteBindingsProviderModule::class.java
                    .isAssignableFrom(LatteTrainingPlanIsProgramStartedStateBinding::class.java)
            ) {
                "${LatteTrainingPlanIsProgramStartedStateBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // This prefix has to match the one checked and stripped in observeBinding.
            registration.bindingPrefixes.add("trainingplans.is_program_started.")
            // The factory ignores the flow context and builds a new binding on each call.
            registration.create = { _: LatteFlowContext -> LatteTrainingPlanIsProgramStartedStateBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }
}
