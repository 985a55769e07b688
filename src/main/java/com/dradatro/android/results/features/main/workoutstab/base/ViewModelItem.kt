/*
 * Groupie list item that owns a ViewModel scoped to the activity hosting the list, plus a
 * main-thread coroutine scope for its own work. bind attaches the item to the activity lifecycle
 * and fetches the ViewModel. unbind detaches it and stops running work, and the activity's destroy
 * event closes the scope.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.results.co.RtDispatchers
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

abstract class ViewModelItem<V : ViewModel>(val viewModelClass: Class<V>) : Item(), LifecycleObserver {

    lateinit var parentActivity: FragmentActivity
    lateinit var viewModel: V

    val scope = CoroutineScope(Job() + RtDispatchers.main)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The view's context has to be a FragmentActivity, or this cast throws.
        parentActivity = viewHolder.itemView.context as FragmentActivity
        parentActivity.lifecycle.addObserver(this)

        // The provider returns the existing instance for viewModelClass when the activity already
        // has one, so createViewModel runs only on the first bind in each activity. Its result
        // must be of that class.
        viewModel = ViewModelProvider(parentActivity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return createViewModel() as T
            }
        }).get(viewModelClass)
    }

    abstract fun createViewModel(): ViewModel

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        parentActivity.lifecycle.removeObserver(this)
        // Only the children are cancelled here, so this scope can run new work after the item is
        // bound again; destroy cancels it for good.
        scope.coroutineContext.cancelChildren()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        parentActivity.lifecycle.removeObserver(this)
        scope.coroutineContext.cancel()
    }

    fun isSameType(o: Any?): Boolean {
        // Matches on runtime class only, so any two items of the same subclass count as the same
        // type, and null never matches.
        return o != null && o.javaClass == this.javaClass
    }
}
