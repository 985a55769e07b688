/*
 * Declares a single no-argument refresh operation for implementers.
 */
package com.lorvidex.latte.additions

public interface Refreshable {

    public fun refresh()
}
