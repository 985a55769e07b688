/*
 * Supplies the user-level options for the get-started checklist. Unlike the goal and interest
 * repos, it hands the application context, not the given context, to UserOptionsRepo. Its logo
 * follows the user's gender, and loadOptions returns four fixed levels ordered from very_easy to
 * tough.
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

class UserLevelRepo(
    context: Context,
    dispatcher: CoroutineDispatcher,
    user: User
) : UserOptionsRepo(dispatcher, user, context.applicationContext) {

    private val suffix = "_level"

    @get:DrawableRes
    override val logoResId: Int get() = when (Gender.fromCode(user.gender.getValue())) {
        Gender.MALE,
        Gender.PREFER_NOT_TO_SAY -> R.drawable.gss_level_m
        Gender.FEMALE -> R.drawable.gss_level_f
    }

    /**
     * Runs on the injected dispatcher. The order of the entries gives the order of the levels
     * shown, from easiest to toughest.
     */
    override suspend fun loadOptions(): List<OptionsData> = withContext(dispatcher) {
        // This array is never empty, so the result is always its fixed-size asList view.
        arrayOf(
            OptionsData("very_easy", R.string.post_reg_onboarding_level_option_1),
            OptionsData("easy", R.string.post_reg_onboarding_level_option_2),
            OptionsData("moderate", R.string.post_reg_onboarding_level_option_3),
            OptionsData("tough", R.string.post_reg_onboarding_level_option_4)
        ).run { if (isNotEmpty()) asList() else emptyList() }
    }

    /**
     * Returns the same level suffix string on every read.
     */
    override val keySuffix: String get() = suffix
}
