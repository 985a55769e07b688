package com.dradatro.android.groupsdata.repo.remote;

/**
 * This is a direct Throwable subclass, so catch (Exception e) lets it pass through.
 */
public final class NoConnectionError extends Throwable {
}
