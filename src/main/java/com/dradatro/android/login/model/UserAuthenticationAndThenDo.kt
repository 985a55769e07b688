/*
 * After authentication, applies the avatar for registrations only. A remote avatar URL is stored
 * in the repo when present; otherwise the avatar is uploaded.
 */
package com.dradatro.android.login.model

import io.reactivex.functions.Action

class UserAuthenticationAndThenDo(private val data: LoginRegistrationData, private val model: LoginModel) : Action {
    override fun run() {
        if (data.isRegistration) {
            if (data.isRemoteAvatar) {
                data.avatarUrl?.let {
                    model.userRepo.avatarUrl.set(it)
                }
            } else {
                model.userInteractor.uploadAvatar(data.avatarUrl)
            }
        }
    }
}
