/*
 * Exposes the current user's gender as an Observable taken from the User singleton.
 */
package com.dradatro.android.results.features.main.progresstab

import com.dradatro.android.user.User

import io.reactivex.Observable

open class WorkoutsTabInteractor {
    companion object {
        @JvmStatic
        fun observeGender(): Observable<String> = User.getInstance().gender.observe()
    }
}
