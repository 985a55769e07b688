/*
 * A checked Throwable subclass with no fields or constructors of its own, so callers catch it by
 * type alone.
 */
package com.dradatro.android.network.events.data.checkin;

public final class EventCheckInInvalidTimeException extends Throwable {
}
