/*
 * Groupie binding item that gets an activity-scoped view model and ties its coroutine jobs to the
 * bind cycle. Each bind cancels the jobs of the previous bind, takes the activity from the view's
 * context, observes its lifecycle, and gets the view model through a factory that calls
 * createViewModel. Unbinding the current binding, or the activity's destruction, clears the
 * binding, stops the observing and cancels the jobs.
 */
package com.dradatro.android.results.features.main.workoutstab.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dradatro.android.results.di.Locator
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

abstract class ViewModelBindingItem<V: ViewModel, B : ViewBinding>(
    private val modelClass: Class<V>
) : BindableItem<B>(), DefaultLifecycleObserver {

    private var binding: B? = null
    /**
     * cancelChildren cancels the scope's child jobs but leaves the scope active, so later binds
     * can launch in it again.
     */
    val coroutineScope: CoroutineScope = Locator.viewScope
    lateinit var viewModel: V
    lateinit var parentActivity: FragmentActivity

    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
        parentActivity.lifecycle.removeObserver(this)
        coroutineScope.coroutineContext.cancelChildren()
    }

    override fun bind(viewBinding: B, position: Int) {
        binding = viewBinding
        coroutineScope.coroutineContext.cancelChildren()
        parentActivity = viewBinding.root.context as FragmentActivity

        parentActivity.lifecycle.addObserver(this)
        // ViewModelProvider calls the factory only when the activity has no view model of this
        // class yet, so later binds reuse the same instance.
        viewModel = ViewModelProvider(parentActivity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return createViewModel() as T
            }
        }).get(modelClass)
    }

    protected abstract fun createViewModel(): ViewModel
    protected fun isSameType(o: Any?): Boolean = o != null && o::class.java == javaClass

    override fun unbind(viewHolder: GroupieViewHolder<B>) {
        super.unbind(viewHolder)
        // Only unbinding the binding this item last bound does the cleanup; a stale holder leaves
        // the current state in place.
        if (binding == viewHolder.binding) {
            binding = null
            parentActivity.lifecycle.removeObserver(this)
            coroutineScope.coroutineContext.cancelChildren()
        }
    }
}
