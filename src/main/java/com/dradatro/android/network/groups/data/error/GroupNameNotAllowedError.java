/*
 * Empty checked Throwable subclass; callers tell this failure apart by type alone.
 */
package com.dradatro.android.network.groups.data.error;

public final class GroupNameNotAllowedError extends Throwable {
}
