/*
 * Maps training-plan deep links to ordered lists of navigation steps and hands each list to the
 * engine through setNavigationSteps. Most handlers first switch to a bottom tab and then may add
 * steps that open plan details, the fitness questionnaire, the reset dialog or an external intent.
 * Plan lookup turns a hyphenated link identifier plus the user's gender into a stored plan row id.
 * The active plan and the selected-plan setting are read when the link is handled, so their
 * current values decide which steps are built.
 */
package com.dradatro.android.results.features.trainingplan.deeplinking

import android.content.Context
import com.dradatro.android.constants.Gender
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase.LatteTrainingPlansGetIntentUseCase
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.trainingplan.isPlanLocked
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.settings.preferences.deeplinking.ShowResetTrainingPlanStep
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking

/**
 * Both dependencies default to service-locator instances; any passed in replace the source of the
 * user's gender and of plan rows.
 */
class TrainingPlanDeepLinkHandler(
    context: Context,
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
    val trainingPlanContentProviderManager: TrainingPlanContentProviderManager =
        TrainingPlanContentProviderManager.getInstance(context)
) : DeepLinkHandler(context) {

    @DeepLink("training-plans")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onTrainingPlanOverview(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(SwitchTabNavigationStep(ResultsNavigationItem.PLAN)))
    }

    @DeepLink("training-plans/finish-week")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onFinishWeek(openType: DeepLinkOpenType) {
        // The tab switch has to come first, since the finish-week step only runs against the plan
        // overview fragment.
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.PLAN),
                FinishWeekNavigationStep()
            ),
            openType
        )
    }

    @DeepLink("training-plans/quit")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onQuitTrainingPlan(openType: DeepLinkOpenType) {
        //If there is no active training plan, do nothing
        TrainingPlanModel.getActiveTrainingPlanStatusId().takeIf { it.isNotEmpty() } ?: return

        // The reset step is reached through the MORE tab; the early return above leaves no steps
        // set when the active status id is empty.
        setNavigationSteps(
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.MORE),
                ShowResetTrainingPlanStep()
            ),
            openType
        )
    }

    @DeepLink("training-plans/{planIdentifier}/questionnaire")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onTrainingPlanQuestionnaire(
        @DeepLinkPathParam("planIdentifier") planIdentifier: String,
        openType: DeepLinkOpenType
    ) {
        // Begins with the plan tab; later steps are appended to it, or the whole list is replaced
        // for modal or push opens.
        val navigationSteps = mutableListOf<NavigationStep<*>>(SwitchTabNavigationStep(ResultsNavigationItem.PLAN))

        /*
            Skip the plan that is already active
         */
        findTrainingPlanRow(planIdentifier)?.takeIf { it.planId != TrainingPlanModel.getActiveTrainingPlanId() }
            ?.let { trainingPlan ->
                val data = trainingPlan.toPlanData(context)
                // Detail screen is opened with Walk regardless of the incoming open type.
                navigationSteps.add(PlanDetailsStep(data, DeepLinkOpenType.Walk)) //open plan detail

                // Locked plans get only the detail screen and never a questionnaire step.
                if (!isPlanLocked(data, userRepo)) {
                    /*
                Only if there is no active training plan, start the questionnaire
                 */
                    val userDidDoTest = ResultsSettings.getAppSettings().selectedTrainingPlanId.get().isNotEmpty()
                    // An empty selected plan id counts as the user not having done the fitness
                    // test yet.
                    if (!userDidDoTest) {
                        // For modal or push opens, the tab and detail steps are dropped so the
                        // questionnaire activity is launched alone; otherwise the questionnaire is
                        // started from inside the detail screen.
                        if (openType.isModalOrPush()) {
                            navigationSteps.clear()
                            navigationSteps.add(FitnessTestQuestionnaireStep(data.id))
                        } else {
                            navigationSteps.add(OpenQuestionnaireFromDetailsInScreenStep(data))
                        }
                    }
                }
            }

        // When no row is found or the row is the active plan, only the plan tab switch remains.
        setNavigationSteps(navigationSteps)
    }

    @DeepLink("training-plans/{planIdentifier}")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onTrainingPlanDetail(
        @DeepLinkPathParam("planIdentifier") planIdentifier: String,
        openType: DeepLinkOpenType
    ) {
        // Latte plan slugs are checked first; any other identifier falls through to the stored
        // plan row lookup.
        val navigationSteps = handleLatteTrainingsPlan(planIdentifier, openType) ?: run {
            var steps: List<NavigationStep<*>>? = null
            findTrainingPlanRow(planIdentifier)?.let { row ->
                val data = row.toPlanData(context)

                // The active plan needs no detail screen, so only the plan tab is shown.
                steps = if (data.id == TrainingPlanModel.getActiveTrainingPlanId()) {
                    listOf(
                        SwitchTabNavigationStep(
                            ResultsNavigationItem.PLAN
                        )
                    )
                } else {
                    listOf(
                        SwitchTabNavigationStep(ResultsNavigationItem.PLAN),
                        PlanDetailsStep(data, openType)
                    )
                }
            }
            // Unknown identifiers, with no matching row, still land on the plan tab.
            steps ?: listOf(SwitchTabNavigationStep(ResultsNavigationItem.PLAN))
        }

        setNavigationSteps(navigationSteps, openType)
    }

    /**
     * Blocks the calling thread until the suspend use case returns; yields null for any identifier
     * other than the two mapped slugs.
     */
    private fun handleLatteTrainingsPlan(planId: String, openType: DeepLinkOpenType): List<NavigationStep<*>>? = runBlocking {
        // Link slugs map to internal plan keys, e.g. "hiit-journey" becomes "hiit1".
        val intent = when (planId) {
            "discover-yoga" -> {
                LatteTrainingPlansGetIntentUseCase().invoke("yoga1")
            }
            "hiit-journey" -> {
                LatteTrainingPlansGetIntentUseCase().invoke("hiit1")
            }
            else -> {
                null
            }
        }

        intent?.let {
            // Switches to the workouts tab first, then launches the intent with the link's open
            // type.
            listOf(
                SwitchTabNavigationStep(ResultsNavigationItem.WORKOUTS),
                LaunchIntentStep(it, openType)
            )
        }
    }

    fun findTrainingPlanRow(planIdentifier: String): TrainingPlan.Row? {
        // Stored ids use underscores, e.g. "half-marathon" becomes "half_marathon", and for a
        // female user the lookup id is "half_marathon_female".
        val starsPlanId = planIdentifier.replace("-", "_")
        // Plans are stored per gender; any gender other than female uses the male variant
        val identifier = when (userRepo.gender.invoke()) {
            Gender.FEMALE -> "_female"
            else -> "_male"
        }
        // A null result means no stored plan matches, which the handlers treat as an unknown plan.
        return trainingPlanContentProviderManager.getTrainingPlanById(starsPlanId + identifier)
    }
}
