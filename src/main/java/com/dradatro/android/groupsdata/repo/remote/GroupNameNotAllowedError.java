package com.dradatro.android.groupsdata.repo.remote;

/**
 * This extends Throwable directly, so catch (Exception e) does not catch it.
 */
public final class GroupNameNotAllowedError extends Throwable {
}
