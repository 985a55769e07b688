/*
 * One-off events the welcome tour view model emits; GetStarted ends the tour.
 */
package com.dradatro.android.results.welcometour

sealed class Event {
    object GetStarted : Event()
}
