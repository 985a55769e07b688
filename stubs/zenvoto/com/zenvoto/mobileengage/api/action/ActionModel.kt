// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.mobileengage.api.action

import java.net.URL

/** An action button of an inbox message; a() is its id. */
sealed class ActionModel(private val id: String) {
    fun a(): String = id
}

/** Sends an app event; e is its payload. */
class AppEventActionModel(id: String, @JvmField val e: Map<String, Any>?) : ActionModel(id)

/** Sends a custom event; e is its payload. */
class CustomEventActionModel(id: String, @JvmField val e: Map<String, Any>?) : ActionModel(id)

/** Dismisses the message. */
class DismissActionModel(id: String) : ActionModel(id)

/** Opens the url d. */
class OpenExternalUrlActionModel(id: String, @JvmField val d: URL) : ActionModel(id)
