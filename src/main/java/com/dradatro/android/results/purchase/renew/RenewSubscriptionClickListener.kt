package com.dradatro.android.results.purchase.renew

import android.view.View

// event 0 renews the subscription, any other value asks to end the plan
class RenewSubscriptionClickListener(private val fragment: RenewSubscriptionFragment, private val event: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The view model is read from the fragment on each click, not captured at construction.
        val viewModel = fragment.viewModel
        when (event) {
            0 -> viewModel.onRenewClicked()
            else -> viewModel.onEndPlanClicked()
        }
    }
}
