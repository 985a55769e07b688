/*
 * On destroy, detaches then destroys the presenter before the superclass teardown, and only if its
 * lazy was initialized, so none is created just to be discarded.
 */
package com.dradatro.android.results.activities

import com.dradatro.android.mvp.presenter.BasePresenter

abstract class MvpBaseBillingActivity<T: BasePresenter<*>> : BaseBillingActivity() {

    abstract fun getPresenterLazy(): Lazy<T>

    override fun onDestroy() {
        if (getPresenterLazy().isInitialized()) {
            getPresenterLazy().value.onViewDetached()
            getPresenterLazy().value.destroy()
        }

        super.onDestroy()
    }
}
