package com.dradatro.android.userprofile.usecases

import android.content.Context
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.config.SocialProfileConfiguration

class GetProfileShareTextUseCase(context: Context, private val userRepo: UserRepo, private val config: SocialProfileConfiguration) {

    /**
     * Only the application context is kept, so holding this does not keep an Activity alive.
     */
    private val context = context.applicationContext

}
