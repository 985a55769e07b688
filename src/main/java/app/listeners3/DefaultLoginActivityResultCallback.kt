package app.listeners3

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

class DefaultLoginActivityResultCallback(val loginManager: LoginManager) :
	CallbackManagerImpl.Callback {
	/**
	 * Like LoginActivityResultCallback without a callback; always reports handled.
	 */
	override fun a(requestCode: Int, data: Intent?): Boolean {
		loginManager.e(requestCode, data, null)
		return true
	}
}
