/*
 * Empty checked Throwable subclass; handlers match it by type, not message.
 */
package com.dradatro.android.network.groups.data.error;

public final class NoConnectionError extends Throwable {
}
