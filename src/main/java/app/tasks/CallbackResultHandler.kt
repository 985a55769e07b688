/*
 * Passes an activity result, received as a pair of result code and intent, to a Facebook
 * CallbackManager under a fixed request code, using a new CallbackManagerImpl when none was given,
 * then drops the stored launcher.
 */
package app.tasks

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import kotlin.jvm.internal.Ref

class CallbackResultHandler(
    val callbackManager: CallbackManager?,
    val requestCode: Int,
    val launcherRef: Ref.ObjectRef<ActivityResultLauncher<*>?>
) : ActivityResultCallback<Pair<Int, Intent?>> {
    override fun onActivityResult(result: Pair<Int, Intent?>) {
        val manager = callbackManager ?: CallbackManagerImpl()
        manager.onActivityResult(requestCode, result.first, result.second)
        // The result is delivered first, then the stored launcher is unregistered and the reference is
        // cleared.
        launcherRef.element?.let { launcher ->
            synchronized(launcher) {
                launcher.unregister()
                launcherRef.element = null
            }
        }
    }
}
