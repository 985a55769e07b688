/*
 * Checked Throwable with no fields, distinguished from sibling errors purely by class.
 */
package com.dradatro.android.network.groups.data.error;

public final class MemberCountLimitReachedError extends Throwable {
}
