/*
 * Receives error reports tagged with a user and a SampleType.
 */
package com.dradatro.android.sample.interfaces;

import at.dradatro.server.comm.resources.data.sample.base.SampleType;

public interface ErrorReportingInterface {
	public void reportError(String userId, SampleType type, String errorMessage);
}
