package listeners

import android.app.Activity
import android.content.DialogInterface

/**
 * The OK button of an error dialog: closes the screen that showed it.
 */
class OkClickListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
