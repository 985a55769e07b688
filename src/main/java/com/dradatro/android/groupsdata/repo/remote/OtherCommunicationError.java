package com.dradatro.android.groupsdata.repo.remote;

/**
 * This extends Throwable directly, so it escapes handlers that catch only Exception.
 */
public final class OtherCommunicationError extends Throwable {
}
