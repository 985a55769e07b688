/*
 * Turns a click on the login screen into one view model call, picked by the action number given at
 * construction, and reads the view model from the activity on every click.
 */
package app.rx.adapters

import android.view.View
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.login.contract.withoutDisabledProviders
import com.dradatro.android.results.lite.R

/**
 * Click listener for the login screen; [action] selects the view model call.
 */
class LoginClickListener(val activity: LoginActivity, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // Actions 2 and 3 both start login, while 1 and any other value, such as 5, show the login
        // providers.
        when (action){
            0 -> activity.viewModel.showRegistrationProviders()
            1 -> {
                val viewModel = activity.viewModel
                // The provider list passes through withoutDisabledProviders before it is shown.
                viewModel.showLoginProviders(
                    R.string.welcome_back_screen_title,
                    R.string.welcome_screen_description,
                    viewModel.loginConfig.providers.withoutDisabledProviders()
                )
            }
            2 -> activity.viewModel.startLogin()
            3 -> activity.viewModel.startLogin()
            else -> {
                val viewModel = activity.viewModel
                viewModel.showLoginProviders(
                    R.string.welcome_back_screen_title,
                    R.string.welcome_screen_description,
                    viewModel.loginConfig.providers.withoutDisabledProviders()
                )
            }
        }
    }
}
