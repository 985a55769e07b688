package com.lorvidex.latte.additions.registration

internal object LatteAdditionRegistry {

    /**
     * Process-wide list of all addition registrations.
     */
    val registrations: ArrayList<LatteAdditionRegistration<*>> = ArrayList()
}
