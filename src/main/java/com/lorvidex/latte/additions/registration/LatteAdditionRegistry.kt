package com.lorvidex.latte.additions.registration

object LatteAdditionRegistry {

    /**
     * Process-wide list of all addition registrations.
     */
    val registrations: ArrayList<LatteAdditionRegistration<*>> = ArrayList()

    /**
     * Registers an addition of the given type; the block must set its create lambda.
     */
    fun <T> registerAddition(type: Class<T>, block: LatteAdditionRegistration<T>.() -> Unit) {
        val registration = LatteAdditionRegistration(type)
        registration.block()
        checkNotNull(registration.create) { "You should set create lambda in the registerAddition block" }
        registrations.add(registration)
    }
}
