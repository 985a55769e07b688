/*
 * Serves read-only bindings of the form "trainingplans.is_activity_done.<planId>.<activityId>" by
 * returning the flow that the is-activity-done use case produces for that plan and activity.
 * Writes are always refused and isAvailable reports false. register checks that the class
 * implements the bindings module interface, registers the prefix and a factory, and adds the
 * registration to the shared registry.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.binding

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.context.LatteFlowContext
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlanIsActivityDoneUseCase
import kotlinx.coroutines.flow.Flow

class LatteTrainingPlanIsActivityDoneStateBinding : LatteBindingsProviderModule {

    /**
     * The use case is created once per binding instance and shared by every observeBinding call on
     * it.
     */
    private val isActivityDoneUseCase = LatteTrainingPlanIsActivityDoneUseCase()

    /**
     * Every write is rejected by returning false, and the value is ignored.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    // The remaining "<planId>.<activityId>" part names the plan and the activity
    override fun observeBinding(binding: String): Flow<Any?>? {
        // removePrefix leaves a string without the prefix unchanged, so this method never returns
        // null for another binding.
        val attribute = binding.removePrefix("trainingplans.is_activity_done.")
        // The split happens at the first dot. "p1.a.b" gives plan "p1" and activity "a.b". "p1"
        // with no dot gives "p1" for both arguments.
        return isActivityDoneUseCase(attribute.substringBefore("."), attribute.substringAfter("."))
    }

    override fun isAvailable(): Boolean = false

    companion object {
        fun register() {
            val registration = LatteAdditionRegistration(LatteTrainingPlanIsActivityDoneStateBinding::class.java)
            // require throws IllegalArgumentException on failure. Here the check holds because the
            // class implements the interface.
            require(
                LatteBindingsProviderModule::class.java
                    .isAssignableFrom(LatteTrainingPlanIsActivityDoneStateBinding::class.java)
            ) {
                "${LatteTrainingPlanIsActivityDoneStateBinding::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            }
            // This prefix has to match the one stripped in observeBinding.
            registration.bindingPrefixes.add("trainingplans.is_activity_done.")
            registration.create = { _: LatteFlowContext -> LatteTrainingPlanIsActivityDoneStateBinding() }
            checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
            LatteAdditionRegistry.registrations.add(registration)
        }
    }
}
