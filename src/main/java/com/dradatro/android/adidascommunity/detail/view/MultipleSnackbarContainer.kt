/*
 * Shows at most one Snackbar at a time: showSnackbar does nothing while an earlier one is still
 * flagged as shown. The flag is cleared when the snackbar is dismissed, through a callback that
 * removes itself, or when the optional action is tapped. Tapping the action also sends Unit to
 * actionClicks subscribers. The limit holds only among callers that share one instance.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.kotlinfunctions.extensions.setSnackbarAction
import io.reactivex.subjects.PublishSubject

class MultipleSnackbarContainer {

    val actionClicks = PublishSubject.create<Unit>()
    private var snackbarShown = false

    fun showSnackbar(view: View, @StringRes contentId: Int, @StringRes actionId: Int? = null) {
        if (!snackbarShown) {
            val snackbar = Snackbar.make(view, contentId, Snackbar.LENGTH_LONG)
            actionId?.let {
                snackbar.setSnackbarAction(actionId) {
                    snackbarShown = false
                    actionClicks.onNext(Unit)
                }
            }
            snackbar.show()
            snackbarShown = true
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    transientBottomBar.removeCallback(this)
                    snackbarShown = false
                }
            })
        }
    }
}
