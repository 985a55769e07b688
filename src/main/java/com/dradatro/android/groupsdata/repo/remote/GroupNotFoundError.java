package com.dradatro.android.groupsdata.repo.remote;

/**
 * This is a direct Throwable subclass, so an Exception handler will not see it.
 */
public final class GroupNotFoundError extends Throwable {
}
