/*
 * Base fragment with a fixed layout that shuts down its lazily created presenter. It detaches the
 * view in onDestroyView and destroys the presenter in onDestroy, but only if the presenter was
 * ever created.
 */
package com.dradatro.android.results.mvp

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R

abstract class MvpBaseFragment<T : BasePresenter<*>> :
    BaseTrackingFragment(R.layout.fragment_progress_tab) {

    abstract val presenter: Lazy<T>

    override fun onDestroy() {
        if (presenter.isInitialized())
            presenter.value.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (presenter.isInitialized())
            presenter.value.onViewDetached()
        super.onDestroyView()
    }
}
