/*
 * Hands a login activity result to the LoginManager along with an optional result callback.
 */
package app.listeners

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginActivityResultCallback
(val loginManager: LoginManager,
 val callback: FacebookCallback<LoginResult>?)
	: CallbackManagerImpl.Callback {
	override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
		loginManager.onActivityResult(resultCode, data, callback)
		// Returns true whatever the result, so the result always counts as handled.
		return true
	}
}
