package com.dradatro.android.results.activities

import com.dradatro.android.mvp.presenter.BasePresenter

abstract class MvpBaseBillingActivity<T: BasePresenter<*>> : BaseBillingActivity() {

    abstract val presenter: Lazy<T>

    override fun onDestroy() {
        // Checking isInitialized first avoids creating a presenter only to tear it down.
        if (presenter.isInitialized()) {
            presenter.value.onViewDetached()
            presenter.value.destroy()
        }

        super.onDestroy()
    }
}
