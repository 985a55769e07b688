/*
 * Runnable that passes a named event and the JSON's payload object to the component's event
 * handler, together with the activity obtained from the component.
 */
package app.zenvoto

import android.app.Activity
import com.zenvoto.di.DefaultZenvotoComponent
import com.zenvoto.mobileengage.api.event.EventHandler
import org.json.JSONObject

class EventHandlerTask(val json: JSONObject, val component: DefaultZenvotoComponent, val eventName: String?) : Runnable {
    override fun run() {
        // optJSONObject gives null when payload is absent or not an object, and that null is
        // passed on unchanged.
        val payLoad = json.optJSONObject("payload")
        val activity: Activity? = component.j0().a()
        // Without both a name and an activity the event is dropped with no error.
        if (eventName != null && activity != null) {
            val eventHandler: EventHandler? = component.x().b()
            eventHandler?.a(activity, eventName, payLoad)
        }
    }

}
