/*
 * Copies preset user data onto the logged-in user, uploads the user record, and reports the
 * outcome through the start-action callback. Each preset field is applied only when it passes its
 * own check, so missing or invalid values keep the user's current settings. Without a logged-in
 * user the action is skipped.
 */
package com.dradatro.android.login.action

import android.content.Context
import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.login.R
import com.dradatro.android.user.User
import com.dradatro.android.user.UserDataValidators
import com.dradatro.android.user.UserHelper
import io.reactivex.rxkotlin.subscribeBy
import java.util.GregorianCalendar

/**
 * Applies the preset user data to the logged-in user and uploads it.
 */
internal class UploadUserDataAction(private val context: Context, private val presetUserData: UserData) : AppStartAction {

    override fun run(actionCallback: AppStartActionCallback) {
        if (!User.get().isUserLoggedIn()) {
            actionCallback?.onSkipped()
            return
        }

        val user = User.get()
        val calendar = GregorianCalendar()

        if (UserDataValidators.isBirthdayValid(presetUserData.birthday)) {
            calendar.timeInMillis = presetUserData.birthday
            user.birthday.set(calendar)
        }
        if (UserDataValidators.isGenderValid(presetUserData.gender)) {
            user.gender.set(presetUserData.gender)
        }
        // Writes only a positive height that differs from the stored one, and clears the default
        // flag only then. A preset of 180 over a stored 175 updates both; an equal value changes
        // nothing.
        if (presetUserData.height != null && presetUserData.height > 0.toFloat()) {
            if (user.height.get().toFloat() != presetUserData.height) {
                user.height.set(presetUserData.height)
                user.isDefaultHeight.set(false)
            }
        }
        if (presetUserData.weight != null && presetUserData.weight > 0.toFloat()) {
            if (user.weight.get().toFloat() != presetUserData.weight) {
                user.weight.set(presetUserData.weight)
                user.isDefaultWeight.set(false)
            }
        }
        if (presetUserData.unit != null) {
            val unit = presetUserData.unit
            // A preset unit of 0 becomes distance setting 1, and any other value becomes 2.
            user.unitSystemDistance.set(if (unit.toInt() == 0) 1 else 2, true)
        }
        if (presetUserData.weightUnit != null) {
            var weightUnit = presetUserData.weightUnit
            // A preset weight unit of 2 is stored as 1; other values pass through unchanged.
            if (weightUnit != null && weightUnit == 2) {
                weightUnit = 1
            }
            user.unitSystemWeight.set(weightUnit, true)
        }

        // The first handler reports the generic server error text when the upload fails; the
        // second reports success.
        UserHelper.uploadUserData().subscribeBy({
            actionCallback?.onError(context.getString(R.string.login_error_dradatro_server_generic_message))
        }, {
            actionCallback?.onSuccess()
        })
    }
}
