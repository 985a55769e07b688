/*
 * Outcome reported after an action is handled: succeeded or failed.
 */
package com.lorvidex.latte.actions.common

enum class ActionHandlingResult {
    SUCCESS,
    FAILED
}
