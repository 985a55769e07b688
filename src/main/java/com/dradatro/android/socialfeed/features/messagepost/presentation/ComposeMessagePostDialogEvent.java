/*
 * The three events a compose message post dialog can emit.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation;

public enum ComposeMessagePostDialogEvent {
    DISMISS,
    POSITIVE_ACTION,
    NEGATIVE_ACTION
}
