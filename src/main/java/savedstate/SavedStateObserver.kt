/*
 * Sets the registry's f to true on ON_START and to false on ON_STOP of the observed lifecycle; any
 * other event leaves it unchanged.
 */
package savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

class SavedStateObserver(val registry: SavedStateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when {
            event === Lifecycle.Event.ON_START -> registry.f = true
            event === Lifecycle.Event.ON_STOP -> registry.f = false
        }
    }
}
