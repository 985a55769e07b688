/*
 * Dialog button handler that ignores which button was pressed, casts the activity's presenter
 * delegate value to the main screen presenter and reports the item id it was built with.
 */
package app.main

import android.content.DialogInterface
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.main.MainScreenContract

class MainPresenterClickListener(private val activity: MainActivity,
                                 private val itemId: Long) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The presenter is created lazily by the activity
        (activity.presenterDelegate.value as MainScreenContract.Presenter).onItemClicked(itemId)
    }

}
