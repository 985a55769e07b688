/*
 * Turns one sync response into database work and a Result summary. processResponse resets the
 * per-call state, groups the response's errors by sample id, and removes frozen daily sessions
 * from the data and included lists. It then sorts the remaining resources through processResources
 * into toInsert, toUpdate and handled, applies the errors no branch resolved to Result flags or
 * the handleSampleInfo hook, and passes the three lists to dbInterface.updateSamples. addToInsert,
 * addToUpdate and markHandled skip duplicates and record change and earliest start time in result,
 * so result must be set first, which processResponse does.
 */
package com.dradatro.android.network.sample.legacy;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.dailysession.DailySessionAttributes;
import com.dradatro.android.network.sample.legacy.data.errors.ErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.LoadTooHighErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.dradatro.android.network.sample.legacy.data.photo.PhotoAttributes;
import com.dradatro.android.network.sample.legacy.data.trace.TraceAttributes;
import com.dradatro.android.network.sample.legacy.interfaces.DbInterface;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Default response handler
 */
/* package */ abstract class DefaultResponseHandler<T extends DbInterface> {

    /**
     * Set from the constructor argument by an unchecked cast, so no type check happens at this
     * point.
     */
    public final T dbInterface;
    /**
     * These three lists are cleared at the start of each processResponse and handed together to
     * updateSamples at its end.
     */
    public final LinkedList<Resource<?>> toInsert = new LinkedList<>();
    public final LinkedList<Resource<?>> toUpdate = new LinkedList<>();
    public final LinkedList<Resource<?>> handled = new LinkedList<>();
    /**
     * Keyed by sample id; errors with no source are kept under the null key.
     */
    public final HashMap<String, List<SyncError>> syncErrors = new HashMap<>();
    /**
     * Replaced with a fresh Result by each processResponse call.
     */
    public Result result;

    /**
     * Called in the final error pass for sample-level codes such as SAMPLE_MISSING_MANDATORY, with
     * the error's type and sample id.
     */
    public abstract void handleSampleInfo(SampleInfo sampleInfo);

    /**
     * handled starts false; processResources sets it for the codes it resolves, and the final pass
     * in processResponse deals with the rest and then sets it.
     */
    public static final class SyncError {
        public String sampleId;
        public String code;
        public String detail;
        public String status;
        public SampleType type;
        public ErrorMeta meta;
        public boolean handled = false;

        @Override
        public final String toString() {
            return "SyncError [sampleId=" + sampleId + ", code=" + code + ", detail=" + detail + ", status=" + status + ", type=" + type + ", handled=" + handled + "]";
        }
    }

	/**
	 * earliestStartTime starts at Long.MAX_VALUE and retryAfterMs at -1, both meaning no value
	 * yet.
	 */
	public static class Result {
        public boolean hasErrors = false;
        public boolean flagged = false;
        public boolean changed = false;
        public boolean hasFatalErrors = false;
        public boolean needsRetry = false;
        public boolean apiDeprecated = false;
        public long earliestStartTime = Long.MAX_VALUE;
        public long retryAfterMs = -1;
        public final HashMap<String, List<SyncError>> errorsById = new HashMap<>();

		/**
		 * Flags are ORed, the start time keeps the minimum and the retry delay keeps the maximum;
		 * e.g. merging retryAfterMs 3600000 into -1 and earliestStartTime 500 into MAX_VALUE gives
		 * 3600000 and 500.
		 */
		public final void merge(Result other) {
			if (other == null) {
				return;
			}
			hasErrors |= other.hasErrors;
			flagged |= other.flagged;
			changed |= other.changed;
			hasFatalErrors |= other.hasFatalErrors;
			needsRetry |= other.needsRetry;
			apiDeprecated |= other.apiDeprecated;
			if (other.earliestStartTime < earliestStartTime) {
				earliestStartTime = other.earliestStartTime;
			}
			if (other.retryAfterMs > retryAfterMs) {
				retryAfterMs = other.retryAfterMs;
			}
			// For an id present in both results, the other result's error list replaces this
			// one's.
			errorsById.putAll(other.errorsById);
		}
	}

	public DefaultResponseHandler(DbInterface _dbInterface, long _lastUpdatedAt) {
		this.dbInterface = (T) _dbInterface;
	}

	/**
	 * Removes in place through the iterator, so the list must support removal; null or empty lists
	 * are left alone.
	 */
	public static void removeNulls(List<?> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
			if (it.next() == null) {
				it.remove();
			}
		}
	}

	/**
	 * Find frozen sessions and remove them from the resource list.
	 */
	public static List<String> extractFrozenSessionIds(List<? extends Resource<?>> resources) {
		if (resources.isEmpty()) {
			// The returned empty list is immutable, so callers only read it or copy it with
			// addAll.
			return Collections.emptyList();
		} else {
			List<String> frozenSessions = new LinkedList<>();
			for (Iterator<? extends Resource<?>> it = resources.iterator(); it.hasNext(); ) {
				Resource<?> r = it.next();
				if (SampleType.parse(r) == SampleType.DAILY_SESSION) {
					DailySessionAttributes attributes = (DailySessionAttributes) r.getAttributes();
					Long frozenAt = attributes.getFrozenAt();
					if (frozenAt != null && frozenAt > 0) {
						frozenSessions.add(r.getId());
						it.remove();
					}
				}
			}

			return frozenSessions;
		}
	}

    /**
     * Skips null and already-listed resources, checked with contains (equals, linear scan), and
     * otherwise records a change and a possibly earlier start time.
     */
    public final void markHandled(Resource<?> resource) {
        if (resource == null) {
            return;
        }

		if (handled.contains(resource)) {
			// already handled
			return;
		}

        handled.add(resource);
        result.changed = true;

        Attributes attributes = resource.getAttributes();
        long startTime;
        if (attributes instanceof SampleAttributes) {
            startTime = ((SampleAttributes) attributes).getStartTime();
            if (startTime < result.earliestStartTime) {
                result.earliestStartTime = startTime;
            }
        }
    }

	/**
	 * Reads the database state for all ids in one lookup, then classifies each resource,
	 * consulting syncErrors first so that resources with errors skip the normal insert or update
	 * decision.
	 */
	public final void processResources(List<? extends Resource<? extends Attributes>> resources) {

		if (resources == null || resources.isEmpty()) {
			return;
		}

		LinkedList<String> sampleIdList = new LinkedList<>();
		for (Resource<? extends Attributes> r : resources) {
			sampleIdList.add(r.getId());
		}

		Map<String, SampleInfo> dbSampleInfo = dbInterface.getSampleInfoMap(sampleIdList);

		// A null lookup result is treated as no local samples, so every resource becomes an insert
		// candidate.
		if (dbSampleInfo == null) {
			dbSampleInfo = Collections.emptyMap();
		}

		// Requires this instance to be a SampleResponseHandler, whose sync db interface and
		// sampleInfoMap are used below.
		SampleResponseHandler handler = (SampleResponseHandler) this;
		SampleSyncDbInterface syncDbInterface = handler.dbInterface;
		syncDbInterface.clearPendingSamples();
		// Rebuilt per call as id, then type, then info, so traces can be matched on both id and
		// type.
		handler.sampleInfoMap = new HashMap<>();
		for (Map.Entry<String, SampleInfo> entry : dbSampleInfo.entrySet()) {
			Map<SampleType, SampleInfo> infoByType = handler.sampleInfoMap.get(entry.getKey());
			if (infoByType == null) {
				infoByType = new HashMap<>();
				handler.sampleInfoMap.put(entry.getKey(), infoByType);
			}
			infoByType.put(entry.getValue().type, entry.getValue());
		}

		for (Resource<? extends Attributes> r : resources) {
			if (r == null) {
				continue;
			}

			SampleType sampleType = SampleType.parse(r);
			// Resources whose type cannot be parsed are ignored completely.
			if (sampleType == SampleType.UNKNOWN) {
				continue;
			}

			SampleInfo dbSample = dbSampleInfo.get(r.getId());

			// Application resources go straight onto the lists, without the duplicate check or the
			// result updates done by addToInsert and addToUpdate.
			if (sampleType == SampleType.APPLICATION) {
				String sampleId = r.getId();

				List<SyncError> currentSyncErrors = syncErrors.get(sampleId);
				if (currentSyncErrors == null || currentSyncErrors.isEmpty()) {
					if (dbSample == null) {
						toInsert.add(r);
					} else {
						toUpdate.add(r);
					}
				} else {
					// SAMPLE_VERSION_MISMATCH counts as resolved with no list change,
					// SAMPLE_ALREADY_EXISTS queues an update, and any other code stays unhandled
					// for the final pass.
					for (SyncError syncError : currentSyncErrors) {
						syncError.handled = true;
						if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
							// handled without further action
						} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
							toUpdate.add(r);
						} else {
							// we have not handled this
							syncError.handled = false;
						}
					}
					continue;
				}
			} else {
				Attributes sampleAttributes = r.getAttributes();
				if (sampleAttributes instanceof SampleAttributes) {
					SampleAttributes attributes = (SampleAttributes) sampleAttributes;
					// Deleted samples are never inserted or updated; only ones known locally are
					// recorded as handled.
					if (attributes.getDeletedAt() != null && attributes.getDeletedAt() > 0) {
						// deleted samples that exist locally are marked as handled
						if (dbSample != null) {
							markHandled(r);
						}
						continue;
					}

					// For each listed type SAMPLE_VERSION_MISMATCH queues an update, and for every
					// type except daily sessions SAMPLE_ALREADY_EXISTS clears samples; for types
					// not listed here handled stays false.
					List<SyncError> currentSyncErrors = syncErrors.get(r.getId());
					if (currentSyncErrors != null && !currentSyncErrors.isEmpty()) {
						for (SyncError syncError : currentSyncErrors) {
							SampleType type = SampleType.parse(r);
							if (type == SampleType.DAILY_SESSION) {
								syncError.handled = true;
								// The session is queued for insert with recalculation on, after
								// deleteSyncedSamples is called.
								if (syncError.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
									DailySessionAttributes dailyAttributes = (DailySessionAttributes) r.getAttributes();

									int year = dailyAttributes.getCalendarYear();
									int month = dailyAttributes.getCalendarMonth();
									int day = dailyAttributes.getCalendarDay();
									syncDbInterface.deleteSyncedSamples();

									dailyAttributes.setRecalculate(true);
									addToInsert(r);
								} else if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									addToUpdate(r);
								} else if (syncError.code.equals("RELATED_SAMPLE_CORRUPT")) {
									DailySessionAttributes sessionAttributes = (DailySessionAttributes) r.getAttributes();
									sessionAttributes.setRecalculate(true);
									addToUpdate(r);
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.DAILY_STEP_SESSION) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.RUN_SESSION) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.SLEEP_SESSION) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.MOOD_SAMPLE) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.TIMEZONE_SAMPLE) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							} else if (type == SampleType.CONSUMPTION_SAMPLE) {
								syncError.handled = true;
								if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
									addToUpdate(r);
								} else if (syncError.code.equals("SAMPLE_ALREADY_EXISTS")) {
									syncDbInterface.clearSamples();
								} else {
									// we have not handled this
									syncError.handled = false;
								}
							}
						}
						continue;
					}

					// Without errors, a missing local sample is inserted and an existing one is
					// updated only if the server version is strictly higher; e.g. server 3 against
					// local 3 queues nothing.
					if (dbSample == null) {
						addToInsert(r);
					} else if (((SampleAttributes) r.getAttributes()).getVersion() > dbSample.version) {
						addToUpdate(r);
					}
				} else if (sampleAttributes instanceof TraceAttributes) {
					// Traces are matched by id and type, because one id can have local entries of
					// several types.
					Map<SampleType, SampleInfo> dbSampleInfoForTrace = handler.sampleInfoMap.get(r.getId());

					SampleInfo dbInfo = null;
					if (dbSampleInfoForTrace != null) {
						dbInfo = dbSampleInfoForTrace.get(SampleType.parse(r));
					}
					List<SyncError> currentSyncErrors = syncErrors.get(r.getId());
					if (currentSyncErrors != null && !currentSyncErrors.isEmpty()) {
						for (SyncError syncError : currentSyncErrors) {
							syncError.handled = true;
							if (syncError.code.equals("SAMPLE_VERSION_MISMATCH")) {
								addToUpdate(r);
							} else if (syncError.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
								addToInsert(r);
							} else {
								// we have not handled this
								syncError.handled = false;
							}
						}
						continue;
					}

					if (dbInfo == null) {
						addToInsert(r);
					} else if (((TraceAttributes) r.getAttributes()).getVersion() > dbInfo.version) {
						addToUpdate(r);
					}
				} else if (sampleAttributes instanceof PhotoAttributes) {
					// Photos skip the version and error checks: they are inserted if unknown
					// locally and updated otherwise.
					if (dbSample == null) {
						addToInsert(r);
					} else {
						addToUpdate(r);
					}
				}
			}
		}
	}

    /**
     * The order matters: errors are collected before processResources reads them, and the
     * unhandled ones are evaluated only after it has marked the ones it resolved.
     */
    public final Result processResponse(long syncRequestedAt, SampleStructure structure,
									 boolean sendResetIdsAfterSync) {
		// Resetting here lets one handler instance process several responses in turn.
		toInsert.clear();
		toUpdate.clear();
		handled.clear();
		syncErrors.clear();
		result = new Result();

		// Set for any non-empty error list, even if every entry is later skipped by the check
		// below.
		if (structure.getErrors() != null && !structure.getErrors().isEmpty()) {
			result.hasErrors = true;
		}

		List<SampleError> errors = structure.getErrors();
		if (errors != null && !errors.isEmpty()) {
			for (SampleError error : errors) {
				// Errors without a code or status are dropped and never reach syncErrors or
				// errorsById.
				if (error == null || error.getCode() == null || error.getCode().isEmpty() || error.getStatus() == null || error.getStatus().isEmpty()) {
					continue;
				}

				String code = error.getCode();
				String detail = error.getDetail();
				String status = error.getStatus();
				ErrorMeta meta = error.getMeta();

				if (error.getSource() == null || error.getSource().getData() == null || error.getSource().getData().isEmpty()) {
					// errors without a source are stored under the null id
					SyncError syncError = new SyncError();
					syncError.code = code;
					syncError.detail = detail;
					syncError.status = status;
					// Such an error has a null sampleId and UNKNOWN type, and any later
					// handleSampleInfo call receives exactly these.
					syncError.type = SampleType.UNKNOWN;
					syncError.meta = meta;
					List<SyncError> syncErrorList = syncErrors.get(syncError.sampleId);
					if (syncErrorList == null) {
						syncErrorList = new LinkedList<>();
						syncErrors.put(syncError.sampleId, syncErrorList);
					}
					syncErrorList.add(syncError);
					continue;
				}

				// One SyncError per referenced sample; e.g. an error naming three samples gives
				// three entries that share code, detail and meta.
				for (Data srcData : error.getSource().getData()) {
					String sampleId = srcData.getId();
					SampleType type = SampleType.parse(srcData.getType());

					SyncError syncError = new SyncError();
					syncError.code = code;
					syncError.detail = detail;
					syncError.sampleId = sampleId;
					syncError.status = status;
					syncError.type = type;
					syncError.meta = meta;

					List<SyncError> syncErrorList = syncErrors.get(syncError.sampleId);
					if (syncErrorList == null) {
						syncErrorList = new LinkedList<>();
						syncErrors.put(syncError.sampleId, syncErrorList);
					}
					syncErrorList.add(syncError);
				}
			}
		}

		// Copies references to the same lists, so handled flags set later are visible through
		// result.errorsById.
		result.errorsById.putAll(syncErrors);

		List<Resource<SampleAttributes>> data = structure.getData();
		List<Resource<Attributes>> included = structure.getIncluded();
		// Nulls go first because extractFrozenSessionIds calls methods on every element.
		removeNulls(data);
		removeNulls(included);
		// Frozen sessions are removed from data and included by the extract calls, from each list
		// that is present. Then any included resource whose id matches a frozen id is dropped as
		// well.
		List<String> frozenDailySessionIds = new LinkedList<>();
		if (data != null)
			frozenDailySessionIds.addAll(extractFrozenSessionIds(data));
		if (included != null) {
			// remove frozen daily sessions from the included list
			frozenDailySessionIds.addAll(extractFrozenSessionIds(included));

			for (Iterator<Resource<Attributes>> it = included.iterator(); it.hasNext(); ) {
				if (frozenDailySessionIds.contains(it.next().getId())) {
					it.remove();
				}
			}
		}
		// data is classified before included, which fixes the order of entries in the lists passed
		// to updateSamples.
		processResources(data);
		processResources(included);

		// Only errors that no branch of processResources resolved are evaluated here; each is
		// marked handled so it is evaluated once.
		for (List<SyncError> value : syncErrors.values()) {
			for (SyncError error : value) {
				if (error.handled) {
					continue;
				} else {
					error.handled = true;
				}

				if (error.code == null) {
					continue;
				}

				// update the global status
				boolean fatalOrUnhandledErrors = error.code.equals("CRITERIA_MISSING_MANDATORY")
						|| error.code.equals("BAD_REQUEST")
						|| error.code.equals("SYNC_ADD")
						|| error.code.equals("SYNC_UPDATE")
						|| error.code.equals("UNEXPECTED")
						|| error.code.equals("TRACE")
						|| error.code.equals("SERVICE_UNAVAILABLE")
						|| error.code.equals("API_DEPRECATED");
				// The fatal flag is set regardless of the branch below; API_DEPRECATED and
				// SERVICE_UNAVAILABLE also set their own Result fields there.
				if (fatalOrUnhandledErrors) {
					result.hasFatalErrors = true;
				}

				SampleInfo sampleInfo = new SampleInfo(error.type);
				sampleInfo.sampleId = error.sampleId;

				// These sample-level codes go to the subclass hook, while RELATED_SAMPLE_CORRUPT
				// and RELATED_SAMPLE_MISSING reset the sync state of the db interface.
				if (error.code.equals("SAMPLE_MISSING_MANDATORY")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("SAMPLE_UNKNOWN_TYPE")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("SAMPLE_UNKNOWN_ATTRIBUTE")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("TIME_FORMAT")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("SAMPLE_OPERATION_NOT_ALLOWED")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("SPORT_TYPE")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("APPLICATION")) {
					handleSampleInfo(sampleInfo);
				} else if (error.code.equals("RELATED_SAMPLE_CORRUPT")) {
					((SampleResponseHandler) this).dbInterface.resetSyncState();
				} else if (error.code.equals("RELATED_SAMPLE_MISSING")) {
					((SampleResponseHandler) this).dbInterface.resetSyncState();
				} else if (error.code.equals("API_DEPRECATED")) {
					result.apiDeprecated = true;
				} else if (error.code.equals("SERVICE_UNAVAILABLE")) {
					// default: no meta - retry after one hour
					if (error.meta == null) {
						// Assigned rather than maximized, so with several SERVICE_UNAVAILABLE
						// errors the last one evaluated decides the delay.
						result.retryAfterMs = 60 * 60 * 1000;
					} else {
						// Meta of another ErrorMeta subclass leaves retryAfterMs as it was, -1 if
						// no earlier error set it.
						if (error.meta instanceof LoadTooHighErrorMeta) {
							LoadTooHighErrorMeta loadTooHighErrorMeta = (LoadTooHighErrorMeta) error.meta;
							Long metaSyncRetryAfterMs = loadTooHighErrorMeta.getRetryAfter();
							if (metaSyncRetryAfterMs == null) {
								metaSyncRetryAfterMs = 60 * 60 * 1000L;
							}
							result.retryAfterMs = metaSyncRetryAfterMs;
						}
					}
				}
			}
		}

		boolean updateSamples = dbInterface.updateSamples(toInsert, toUpdate, handled, syncRequestedAt);
		// A false return from the database update is reported to the caller as a retry request.
		result.needsRetry = !updateSamples;

		return result;
	}

	/**
	 * Skips a resource already queued (equals, linear scan); otherwise sets changed and lowers
	 * earliestStartTime, e.g. start times 1000 then 800 leave 800.
	 */
	public final void addToInsert(Resource<?> r) {
		if (toInsert.contains(r)) {
			// already handled
			return;
		}

		this.toInsert.add(r);
		result.changed = true;
		Attributes attributes = r.getAttributes();
		if (attributes instanceof SampleAttributes) {
			long startTime = ((SampleAttributes) attributes).getStartTime();
			if (startTime < result.earliestStartTime) {
				result.earliestStartTime = startTime;
			}
		}
	}

	/**
	 * Same bookkeeping as addToInsert, applied to the update list.
	 */
	public final void addToUpdate(Resource<?> r) {
		if (toUpdate.contains(r)) {
			// already handled
			return;
		}

		this.toUpdate.add(r);
		result.changed = true;
		Attributes attributes = r.getAttributes();
		if (attributes instanceof SampleAttributes) {
			long startTime = ((SampleAttributes) attributes).getStartTime();
			if (startTime < result.earliestStartTime) {
				result.earliestStartTime = startTime;
			}
		}
	}

}
