/*
 * Empty checked Throwable subclass, carrying no data; only its type identifies it.
 */
package com.dradatro.android.network.groups.data.error;

public final class GroupNotFoundError extends Throwable {
}
