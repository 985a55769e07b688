/*
 * Maps string tags to action registrations in one shared, mutable map; registering under a tag
 * already present replaces its entry, whether the new entry wraps an action instance or an action
 * class.
 */
package com.lorvidex.latte.actions

import java.util.HashMap

object LatteActionsRegistry {

    @JvmField
    val registrations = HashMap<String, Registration>()

    /**
     * Registers [action] under [tag].
     */
    fun registerInstance(tag: String, action: LatteAction) {
        registrations[tag] = Registration.Singleton(action)
    }

    /**
     * Registers the action class [action] under [tag].
     */
    fun registerClass(action: Class<out LatteAction>, tag: String) {
        // Unlike registerInstance, this takes the class first and the tag second.
        registrations[tag] = Registration.Parameterized(action)
    }

    sealed class Registration {
        internal class Singleton(val action: LatteAction) : Registration()
        internal class Parameterized(val actionClass: Class<out LatteAction>) : Registration()
    }
}
