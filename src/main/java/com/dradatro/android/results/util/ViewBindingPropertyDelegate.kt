package com.dradatro.android.results.util

import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property delegate that inflates a [ViewBinding] for an [AppCompatActivity]
 * and sets its root as the content view when the Activity is created.
 */
class ViewBindingPropertyDelegate<out T : ViewBinding>(
            private val activity: AppCompatActivity,
            private val bindingFactory: (LayoutInflater) -> T,
        ) : ReadOnlyProperty<AppCompatActivity, T>, LifecycleObserver {

    /**
     * Null until first access or ON_CREATE, whichever comes first; after that the same instance is
     * always returned.
     */
    private var binding: T? = null

    init {
        // this is just registering the instance of the delegate tight to its Activity's lifecycle
        activity.lifecycle.addObserver(this)
    }

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        if (binding == null) {
            // A first access off the main thread throws; once inflated, the cached binding is
            // returned on any thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                binding = bindingFactory(thisRef.layoutInflater)
            } else {
                throw IllegalThreadStateException("This cannot be called from other threads. It should be on the main thread only.")
            }
        }
        return binding!!
    }

    /**
     * This will be called by the [LifecycleObserver]
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (binding == null) {
            // inflate the binding if it hasn't been accessed yet
            binding = bindingFactory(activity.layoutInflater)
        }
        // Uses the binding created by an earlier access if there was one, so the content view and
        // the delegate's value are the same binding.
        activity.setContentView(binding?.root)
        // the observer is only needed once - always remove it
        activity.lifecycle.removeObserver(this)
    }

}
