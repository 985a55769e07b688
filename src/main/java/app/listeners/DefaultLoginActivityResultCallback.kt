/*
 * Passes a returned login activity result to the LoginManager without a callback and always
 * reports it as handled.
 */
package app.listeners

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

class DefaultLoginActivityResultCallback(val loginManager: LoginManager) :
	CallbackManagerImpl.Callback {
	override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
		loginManager.onActivityResult(resultCode, data, null)
		return true
	}
}
