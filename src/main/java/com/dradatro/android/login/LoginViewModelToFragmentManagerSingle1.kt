/*
 * Maps a login activity to its support fragment manager for starting the registration companion.
 */
package com.dradatro.android.login

import androidx.fragment.app.FragmentManager

object LoginViewModelToFragmentManagerSingle1 : (LoginActivity) -> FragmentManager {
    override fun invoke(activity: LoginActivity): FragmentManager {
        return activity.supportFragmentManager
    }
}
