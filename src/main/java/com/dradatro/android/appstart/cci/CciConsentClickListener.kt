/*
 * Routes a button click to the consent view model: action id 0 accepts, 1 declines, and any other
 * id logs out.
 */
package com.dradatro.android.appstart.cci

import android.view.View

class CciConsentClickListener(
    private val activity: CciConsentActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                activity.viewModel.accept()
            }
            1 -> {
                activity.viewModel.decline()
            }
            else -> {
                activity.viewModel.logout()
            }
        }
    }
}
