/*
 * When the dialog it is attached to is cancelled, it posts a CloseProviderFragment event to the
 * fragment's login core view model.
 */
package app.login.google

import android.content.DialogInterface
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.google.GoogleLoginFragment

class GoogleLoginCancelListener(private val fragment: GoogleLoginFragment) : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                fragment.viewModel.loginCoreViewModel.post(LoginFlowEvent.CloseProviderFragment)
            }
        }
