package com.dradatro.android.results.mvp

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * A [BasePresenter] that runs coroutines for its view: [viewScope] runs on the main thread; its
 * coroutines are cancelled when the view detaches, and the scope ends with the presenter.
 */
abstract class CoBasePresenter<V : BaseView>(viewContract: Class<out V>) : BasePresenter<V>(viewContract) {

    val viewScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onViewDetached() {
        viewScope.coroutineContext.cancelChildren()
        super.onViewDetached()
    }

    override fun destroy() {
        viewScope.cancel()
        super.destroy()
    }
}
