/*
 * Supplies the user-goal options for the get-started checklist through UserOptionsRepo, which
 * receives the dispatcher, user and given context. The logo depends on the user's gender, and
 * loadOptions returns four fixed goal options built on the dispatcher.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options.repo

import android.content.Context
import androidx.annotation.DrawableRes
import com.dradatro.android.results.features.getstartedscreen.adapter.options.OptionsData
import com.dradatro.android.results.lite.R
import com.dradatro.android.user.Gender
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UserGoalRepo(
    context: Context,
    dispatcher: CoroutineDispatcher,
    user: User
) : UserOptionsRepo(dispatcher, user, context) {

    private val suffix = "_goal"

    @get:DrawableRes
    override val logoResId: Int get() = when (Gender.fromCode(user.gender.getValue())) {
        Gender.MALE,
        Gender.PREFER_NOT_TO_SAY -> R.drawable.gss_goal_m
        Gender.FEMALE -> R.drawable.gss_goal_f
    }

    /**
     * Switches to the injected dispatcher for the call. The order of the list is the order of the
     * options.
     */
    override suspend fun loadOptions(): List<OptionsData> = withContext(dispatcher) {
        // The array always has four entries, so run always takes the asList branch, which is a
        // fixed-size list backed by the array.
        arrayOf(
            OptionsData("get_fit", R.string.post_reg_onboarding_goal_option_1),
            OptionsData("stay_healthy", R.string.post_reg_onboarding_goal_option_2),
            OptionsData("lose_weight", R.string.post_reg_onboarding_goal_option_3),
            OptionsData("build_muscle", R.string.post_reg_onboarding_goal_option_4)
        ).run { if (isNotEmpty()) asList() else emptyList() }
    }

    /**
     * Returns the same suffix string on every read.
     */
    override val keySuffix: String get() = suffix
}
