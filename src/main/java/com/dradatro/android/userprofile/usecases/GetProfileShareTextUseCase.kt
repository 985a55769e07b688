package com.dradatro.android.userprofile.usecases

import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.config.SocialProfileConfiguration

class GetProfileShareTextUseCase(context: Context, private val userRepo: UserRepo, private val config: SocialProfileConfiguration) {

    /**
     * Only the application context is kept, so holding this does not keep an Activity alive.
     */
    private val context = context.applicationContext

    /**
     * The text put into the share intent for the current user's profile.
     * The original text (and any profile link) is not known from the tree; this builds it from the
     * user's name only (string user_profile_share_text).
     */
    operator fun invoke(): String {
        val name = listOf(userRepo.firstName(), userRepo.lastName()).filter { it.isNotBlank() }.joinToString(" ")
        return context.getString(R.string.user_profile_share_text, name)
    }
}
