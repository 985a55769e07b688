/*
 * Declares an empty class with no fields or methods, usable as a marker event.
 */
package com.dradatro.android.remote.settings.events

class RemoteSettingsChangedEvent
