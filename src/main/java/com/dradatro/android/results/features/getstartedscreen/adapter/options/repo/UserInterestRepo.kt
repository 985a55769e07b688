/*
 * Supplies the user-interest options for the get-started checklist. It extends UserOptionsRepo and
 * passes the given context to it unchanged. Its logo is chosen by the user's gender, and
 * loadOptions returns four fixed interest options, each with an id and a string resource.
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

class UserInterestRepo(
    context: Context,
    dispatcher: CoroutineDispatcher,
    user: User
) : UserOptionsRepo(dispatcher, user, context) {

    private val suffix = "_interest"

    @get:DrawableRes
    override val logoResId: Int get() = when (Gender.fromCode(user.gender.getValue())) {
        Gender.MALE,
        Gender.PREFER_NOT_TO_SAY -> R.drawable.gss_interest_m
        Gender.FEMALE -> R.drawable.gss_interest_f
    }

    /**
     * Builds the list inside withContext on the injected dispatcher, so callers must be in a
     * coroutine.
     */
    override suspend fun loadOptions(): List<OptionsData> = withContext(dispatcher) {
        // Four literal entries mean the list is never empty. asList gives a fixed-size view of the
        // array.
        arrayOf(
            OptionsData("train_for_a_competition", R.string.post_reg_onboarding_interest_option_1),
            OptionsData("connect_with_others", R.string.post_reg_onboarding_interest_option_2),
            OptionsData("form_healthy_habits", R.string.post_reg_onboarding_interest_option_3),
            OptionsData("learn_about_nutrition", R.string.post_reg_onboarding_interest_option_4)
        ).run { if (isNotEmpty()) asList() else emptyList() }
    }

    /**
     * Returns the same interest suffix string each time.
     */
    override val keySuffix: String get() = suffix
}
