package com.dradatro.android.login.registration

/**
 * Passes the keyboard open state through unchanged.
 */
internal object KeyboardOpenPassthrough : (Boolean) -> Boolean {
    /**
     * Identity mapping: true stays true, false stays false.
     */
    override fun invoke(isOpen: Boolean): Boolean {
        return isOpen
    }
}
