/*
 * Decides, for each resource in a sync response, whether it must be queued locally as added,
 * updated or deleted, or written to the database instead. It does this by overriding hooks of
 * DefaultResponseHandler. handleResource splits sample, trace and photo resources. Per-sample
 * server errors come from getErrorsForSample, and each typed error handler marks a SyncError
 * handled only for the codes it knows. Trace resources look up their remote info in a map that
 * only onSampleIdsSkipped fills, so that callback must run before any trace resource is handled.
 */
package com.dradatro.android.sample;

import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.dailysession.DailySessionAttributes;
import at.dradatro.server.comm.resources.data.sample.photo.PhotoResource;
import at.dradatro.server.comm.resources.data.sample.trace.TraceResource;

import com.dradatro.android.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.sample.interfaces.SampleInfo;
import com.dradatro.android.sample.interfaces.SampleSyncDbInterface;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class SampleResponseHandler extends DefaultResponseHandler<SampleSyncDbInterface> {

	/**
	 * Remote infos keyed by sample id and then by sample type; set only in onSampleIdsSkipped and
	 * read only for trace resources.
	 */
	private Map<String, Map<SampleType, SampleInfo>> sampleInfoByResourceId;

	public SampleResponseHandler(SampleSyncDbInterface db, long userId, ErrorReportingInterface errorReporting) {
		super(db, userId, errorReporting);
	}

	/**
	 * With no errors for this sample id, a resource unknown remotely (remoteInfo null) is queued
	 * as added. A known one is queued as updated only when its local version is higher than the
	 * remote version2. Example: local 4 against remote 3 is updated, while 3 against 3 queues
	 * nothing.
	 */
	private void handleSampleResource(SampleResource<?> sampleRes, SampleInfo remoteInfo) {
		List<SyncError> errors = getErrorsForSample(sampleRes.getSampleId());
		if (errors == null || errors.isEmpty()) {
			if (remoteInfo == null) {
				addAddedResource(sampleRes);
			} else if (((SampleAttributes) sampleRes.getAttributes()).getVersion() > remoteInfo.getVersion2()) {
				addUpdatedResource(sampleRes);
			}
		} else {
			// Each error is routed by sample type; a type without a branch here, such as PHOTO,
			// leaves the error untouched.
			for (SyncError error : errors) {
				if (sampleRes.getSampleType() == SampleType.DAILY_SESSION) {
					handleDailySessionError(sampleRes, remoteInfo, error);
				} else if (sampleRes.getSampleType() == SampleType.DAILY_STEP_SESSION) {
					handleDailyStepSessionError(sampleRes, remoteInfo, error);
				} else if (sampleRes.getSampleType() == SampleType.RUN_SESSION) {
					handleRunSessionError(sampleRes, remoteInfo, error);
				} else if (sampleRes.getSampleType() == SampleType.SLEEP_SESSION) {
					handleSleepSessionError(sampleRes, remoteInfo, error);
				} else if (sampleRes.getSampleType() == SampleType.MOOD_SAMPLE) {
					handleMoodSampleError(sampleRes, remoteInfo, error);
				} else if (sampleRes.getSampleType() == SampleType.TIMEZONE_SAMPLE) {
					handleTimezoneSampleError(sampleRes, remoteInfo, error);
				}
			}
		}
	}

	private void handleDailySessionError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		// Assumes the error is handled, then resets the flag in the final else so unknown codes
		// stay unhandled; every error handler in this class follows that pattern. error.code must
		// be non-null, since equals is called on it.
		error.handled = true;
		// The server already holds a session for this calendar day. Every local session for that
		// day at the current sync timestamp is queued for deletion, then this one is flagged for
		// recalculation and queued as a new add.
		if (error.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
			DailySessionAttributes attr = (DailySessionAttributes) sampleRes.getAttributes();
			List<SampleResource<DailySessionAttributes>> res = db.getDailySessions(getSyncTimestamp(), attr.getCalendarYear(), attr.getCalendarMonth(), attr.getCalendarDay());
			if (res != null) {
				for (SampleResource<DailySessionAttributes> deleteRes : res) {
					addDeletedResource(deleteRes);
				}
			}

			attr.setRecalculate(true);
			addAddedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("RELATED_SAMPLE_CORRUPT")) {
			// A related sample is corrupt, so the session is sent again as an update with the
			// recalculate flag set.
			DailySessionAttributes attributes = (DailySessionAttributes) sampleRes.getAttributes();
			attributes.setRecalculate(true);
			addUpdatedResource(sampleRes);
		} else {
			error.handled = false;
		}
	}

	private void handleTraceResource(TraceResource traceRes, SampleInfo remoteInfo) {
		List<SyncError> errors = getErrorsForSample(traceRes.getSampleId());
		// Same no-error rule as handleSampleResource: absent remotely means add, and a higher
		// local version means update.
		if (errors == null || errors.isEmpty()) {
			if (remoteInfo == null) {
				addAddedResource(traceRes);
			} else if (traceRes.getAttributes().getVersion() > remoteInfo.getVersion2()) {
				addUpdatedResource(traceRes);
			}
		} else {
			for (SyncError error : errors) {
				error.handled = true;
				if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
					addUpdatedResource(traceRes);
				} else if (error.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
					// A trace caught in a daily-session conflict is sent as a fresh add, just as
					// the session itself is re-added in handleDailySessionError.
					addAddedResource(traceRes);
				} else {
					error.handled = false;
				}
			}
		}
	}

	/**
	 * Step, run, sleep, mood and timezone errors share one rule. A version mismatch sends the
	 * sample again as an update, while an already-existing sample stores the remote info in the
	 * database instead of being sent.
	 */
	private void handleDailyStepSessionError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		error.handled = true;
		if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			db.saveSampleInfo(remoteInfo);
		} else {
			error.handled = false;
		}
	}

	private void handleRunSessionError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		error.handled = true;
		if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			db.saveSampleInfo(remoteInfo);
		} else {
			error.handled = false;
		}
	}

	private void handleSleepSessionError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		error.handled = true;
		if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			db.saveSampleInfo(remoteInfo);
		} else {
			error.handled = false;
		}
	}

	private void handleMoodSampleError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		error.handled = true;
		if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			db.saveSampleInfo(remoteInfo);
		} else {
			error.handled = false;
		}
	}

	private void handleTimezoneSampleError(SampleResource<?> sampleRes, SampleInfo remoteInfo, SyncError error) {
		error.handled = true;
		if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
			addUpdatedResource(sampleRes);
		} else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
			db.saveSampleInfo(remoteInfo);
		} else {
			error.handled = false;
		}
	}

	@Override
	protected void handleResource(BaseResource<?> res, SampleInfo remoteInfo) {
		if (res instanceof SampleResource) {
			SampleResource<?> sampleRes = (SampleResource<?>) res;

			SampleAttributes attr = (SampleAttributes) sampleRes.getAttributes();
			// A positive deletedAt marks a local deletion. It is sent only when the server knows
			// the sample, so a sample created and deleted locally before any sync is dropped. A
			// null or zero deletedAt goes to normal handling.
			if (attr.getDeletedAt() != null && attr.getDeletedAt() > 0) {
				// resource has been deleted
				if (remoteInfo != null) {
					addDeletedResource(res);
				}
			} else {
				handleSampleResource(sampleRes, remoteInfo);
			}
		} else if (res instanceof TraceResource) {
			// Trace resources ignore the passed remoteInfo and use the one stored for their own
			// sample id and type. A missing id or type yields null, which handleTraceResource
			// treats as new.
			Map<SampleType, SampleInfo> infos = sampleInfoByResourceId.get(res.getSampleId());
			SampleInfo remoteTraceInfo = infos != null ? infos.get(res.getSampleType()) : null;
			handleTraceResource((TraceResource) res, remoteTraceInfo);
		} else if (res instanceof PhotoResource) {
			// Photos get no version check: unknown remotely means add, and anything else is
			// updated.
			if (remoteInfo == null) {
				addAddedResource(res);
			} else {
				addUpdatedResource(res);
			}
		}
	}

	@Override
	protected void onSampleError(SampleInfo remoteInfo) {
		// A failed sample has its remote info updated in the database, whereas a related-sample
		// error below deletes it.
		db.updateSampleInfo(remoteInfo);
	}

	@Override
	protected void onSampleIdsSkipped(List<String> ids) {
		sampleInfoByResourceId = db.getSampleInfosByType(ids);
		// A null map becomes an empty one, so trace lookups find nothing instead of failing.
		if (sampleInfoByResourceId == null) {
			sampleInfoByResourceId = Collections.emptyMap();
		}
	}

	@Override
	protected void onRelatedSampleError(SampleInfo remoteInfo) {
		db.deleteSampleInfo(remoteInfo);
	}
}
