package com.dradatro.android.network.groups.data.error;

/**
 * Checked Throwable with no fields, serving as a type-only failure signal.
 */
public final class OtherCommunicationError extends Throwable {
}
