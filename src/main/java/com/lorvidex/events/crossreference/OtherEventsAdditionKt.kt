/*
 * Regex capturing an event id and the following binding name after otherEvent.
 */
@file:JvmName("OtherEventsAdditionKt")

package com.lorvidex.events.crossreference

internal val otherEventPattern = "otherEvent\\.([0-9]+)\\.([^}]+)".toRegex()
