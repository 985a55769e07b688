package com.dradatro.android.common.util.events;

/**
 * Posted on the EventBus when a Facebook login from the sharing screen succeeded.
 */
public class FacebookLoggedInEvent {
}
