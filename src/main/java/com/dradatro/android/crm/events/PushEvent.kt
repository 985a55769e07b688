/*
 * Lists the stages of the push permission prompt: shown, accepted and denied.
 */
package com.dradatro.android.crm.events

enum class PushEvent {
    PUSH_PERMISSION_SHOW,
    PUSH_PERMISSION_ACCEPT,
    PUSH_PERMISSION_DENY
}
