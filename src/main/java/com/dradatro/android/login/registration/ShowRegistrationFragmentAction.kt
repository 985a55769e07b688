/*
 * Places a configured RegistrationFragment in the container unless a fragment is already
 * registered under its class-name tag, so repeated calls show at most one.
 */
package com.dradatro.android.login.registration

import androidx.fragment.app.FragmentManager
import com.dradatro.android.login.model.LoginRegistrationData

class ShowRegistrationFragmentAction(
    private val containerId: Int,
    private val mode: RegistrationMode,
    private val data: LoginRegistrationData?,
    private val resetState: Boolean
) : (FragmentManager) -> Unit {

    override fun invoke(manager: FragmentManager) {
        // This is the same tag that is passed to replace below.
        if (manager.findFragmentByTag(RegistrationFragment::class.java.name) != null) {
            return
        }

        manager.beginTransaction().apply {
            // replace removes any other fragments in that container first.
            replace(
                containerId,
                RegistrationFragment()
                    .apply {
                        registrationMode = mode
                        // A null data argument falls back to LoginRegistrationData(true, "").
                        presetUserData = data ?: LoginRegistrationData(true, "")
                        isDevRegistration = resetState
                    },
                RegistrationFragment::class.java.name
            )
            commit()
        }
    }
}
