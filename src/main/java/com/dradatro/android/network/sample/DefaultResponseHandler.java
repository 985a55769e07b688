/*
 * Turns a parsed sync response into local database changes and a summary Result. handleResponse
 * resets the reused lists and error map, groups the response's errors by sample id and reports
 * them, then strips null entries and frozen daily sessions. It then runs classifySamples on the
 * primary and included items, which sorts each into create, update or delete queues and marks the
 * errors it resolves. Errors still unhandled afterwards set upload restrictions, corruption,
 * deprecation or retry state, and finally db.store persists the three queues. The mark methods
 * write into the shared Result, so its changed flag and earliest start time follow the items
 * queued through them.
 */
package com.dradatro.android.network.sample;

import android.text.format.DateUtils;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.data.communication.SampleStructure;
import com.dradatro.android.network.sample.legacy.data.dailysession.DailySessionAttributes;
import com.dradatro.android.network.sample.legacy.data.errors.ErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.LoadTooHighErrorMeta;
import com.dradatro.android.network.sample.legacy.data.errors.SampleError;
import com.dradatro.android.network.sample.legacy.data.photo.PhotoAttributes;
import com.dradatro.android.network.sample.data.trace.TraceAttributes;
import com.dradatro.android.network.sample.interfaces.DbInterface;
import com.dradatro.android.network.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.network.sample.interfaces.SampleInfo;
import com.dradatro.android.network.sample.interfaces.SampleSyncDbInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Per-response working state lives in instance fields that every handleResponse call clears and
 * refills, so one instance holds the state of only the latest call.
 */
public abstract class DefaultResponseHandler<T extends DbInterface> {

    public final T db;
    public final long userId;
    public final ErrorReportingInterface errorReporter;
    /**
     * Filled by classifySamples and the mark methods and handed to db.store at the end of
     * handleResponse; the mark methods check contains before adding so they do not queue the same
     * item twice.
     */
    public final List<Resource<?>> toCreate = new LinkedList<>();
    public final List<Resource<?>> toUpdate = new LinkedList<>();
    public final List<Resource<?>> toDelete = new LinkedList<>();
    /**
     * Errors keyed by the sample id from their source data; errors without source data share the
     * null key, which HashMap permits.
     */
    public final Map<String, List<SyncError>> errorsById = new HashMap<>();
    /**
     * Replaced by a fresh Result at the start of each handleResponse; the mark methods write into
     * it, so it must exist before they are called.
     */
    public Result result;

    public DefaultResponseHandler(T db, long userId, ErrorReportingInterface errorReporter) {
        this.db = db;
        this.userId = userId;
        this.errorReporter = errorReporter;
    }

    /**
     * Returns the same Result object that is left in the result field; storeChangesOnly is passed
     * unchanged to db.store.
     */
    public final Result handleResponse(long timestamp, final SampleStructure structure, boolean storeChangesOnly) {
        // The queues and error map are reused across calls, so clearing first keeps a previous
        // response's items and errors out of this one.
        toCreate.clear();
        toUpdate.clear();
        toDelete.clear();
        errorsById.clear();

        result = new Result();

        // hasErrors reflects the raw error list, so it is true even when every error is later
        // skipped for lacking a code or status.
        if (structure.getErrors() != null && !structure.getErrors().isEmpty()) {
            result.hasErrors = true;
        }

        /* --------------------------------------------------
         *              Collect errors                
         * --------------------------------------------------*/
        List<SampleError> errors = structure.getErrors();
        if (errors != null && !errors.isEmpty()) {
            for (SampleError error : errors) {
                // Errors without a code or status are dropped here, so every SyncError stored
                // below has a non-null code that later code can call equals on.
                if (error == null || error.getCode() == null || error.getCode().isEmpty() || error.getStatus() == null || error.getStatus().isEmpty())
                    continue;

                String code = error.getCode(), detail = error.getDetail(), status = error.getStatus();
                ErrorMeta meta = error.getMeta();
                // An error naming several source items becomes one SyncError per item, all sharing
                // code, detail, status and meta; for example an error listing ids a and b adds one
                // entry under a and another under b.
                if (error.getSource() != null && error.getSource().getData() != null && !error.getSource().getData().isEmpty()) {
                    for (Data data : error.getSource().getData()) {
                        String sampleId = data.getId();
                        SyncError syncError = new SyncError();
                        syncError.code = code;
                        syncError.detail = detail;
                        syncError.sampleId = sampleId;
                        syncError.status = status;
                        syncError.type = SampleType.parse(data.getType());
                        syncError.meta = meta;
                        List<SyncError> errorsOfSample = errorsById.get(sampleId);
                        if (errorsOfSample == null) {
                            errorsOfSample = new LinkedList<SyncError>();
                            errorsById.put(sampleId, errorsOfSample);
                        }
                        errorsOfSample.add(syncError);
                    }
                } else {
                    // Without source data the error is tied to no sample, so it is filed under the
                    // null key with type UNKNOWN and a null sampleId.
                    SyncError syncError = new SyncError();
                    syncError.code = code;
                    syncError.detail = detail;
                    syncError.status = status;
                    syncError.type = SampleType.UNKNOWN;
                    syncError.meta = meta;
                    List<SyncError> errorsOfSample = errorsById.get(null);
                    if (errorsOfSample == null) {
                        errorsOfSample = new LinkedList<SyncError>();
                        errorsById.put(null, errorsOfSample);
                    }
                    errorsOfSample.add(syncError);
                }
            }
        }


        // putAll copies references to the same lists and SyncError objects, so handled flags set
        // later are also visible through result.syncErrorsById.
        result.syncErrorsById.putAll(errorsById);

        /* --------------------------------------------------
         *               Report errors to tracking             
         * --------------------------------------------------*/
        if (errorReporter != null && errorsById != null && !errorsById.isEmpty()) {
            for (Map.Entry<String, List<SyncError>> errorEntry : errorsById.entrySet()) {
                String sampleError = errorEntry.getKey();
                List<SyncError> errorList = errorEntry.getValue();
                for (SyncError error : errorList) {
                    errorReporter.onSyncError(sampleError, error.type, error.code);
                }
            }
        }

        /* --------------------------------------------------
         *                Clean up item lists                 
         * --------------------------------------------------*/
        List<Resource<SampleAttributes>> dataItems = structure.getData();
        List<Resource<Attributes>> includedItems = structure.getIncluded();

        // Nulls are removed before the frozen-session filter and classification, so those steps
        // can call getId and SampleType.parse on every entry.
        removeNulls(dataItems);
        removeNulls(includedItems);
        // Frozen daily sessions are stripped from each list that is present.
        // removeFrozenDailySessions itself does not accept a null list.
        List<String> frozenIds = new LinkedList<>();
        if (dataItems != null)
            frozenIds.addAll(removeFrozenDailySessions(dataItems));
        if (includedItems != null) {
            frozenIds.addAll(removeFrozenDailySessions(includedItems));

            // Drop included items that belong to frozen daily sessions
            Iterator<Resource<Attributes>> iterator = includedItems.iterator();
            // An included item is removed when its id equals the id of a frozen session from
            // either list.
            while (iterator.hasNext()) {
                if (frozenIds.contains(iterator.next().getId())) {
                    iterator.remove();
                }
            }
        }

        // Primary items are classified before included ones; for items queued through the mark
        // methods, a sample present in both lists is queued once, by whichever list reaches it
        // first.
        classifySamples(dataItems);
        classifySamples(includedItems);

        /* --------------------------------------------------
         *             Process remaining errors                
         * -------------------------------------------------*/
        for (List<SyncError> errorsList : errorsById.values()) {
            for (SyncError error : errorsList) {
                if (error.handled)
                    continue;

                error.handled = true;
                if (error.code == null)
                    continue;

                // Check for critical errors
                boolean result = (error.code.equals("CRITERIA_MISSING_MANDATORY") || error.code.equals("BAD_REQUEST") || error.code.equals("SYNC_ADD")
                        || error.code.equals("SYNC_UPDATE") || error.code.equals("UNEXPECTED") || error.code.equals("TRACE") || error.code.equals("SERVICE_UNAVAILABLE") || error.code.equals("API_DEPRECATED"));
                // A code can both count as critical and set a further flag below, as
                // API_DEPRECATED and SERVICE_UNAVAILABLE do.
                if (result)
                    this.result.hasCriticalError = true;


                // Check restriction flags
                SampleInfo info = new SampleInfo(error.type);
                info.sampleId = error.sampleId;

                // Validation-type codes block further uploads of the sample through
                // setSampleUploadRestriction, while the two RELATED_SAMPLE codes mark it corrupt
                // instead.
                if (error.code.equals("SAMPLE_MISSING_MANDATORY")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("SAMPLE_UNKNOWN_TYPE")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("SAMPLE_UNKNOWN_ATTRIBUTE")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("TIME_FORMAT")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("SAMPLE_OPERATION_NOT_ALLOWED")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("SPORT_TYPE")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("APPLICATION")) {
                    ((SampleResponseHandler) this).db.setSampleUploadRestriction(info);
                } else if (error.code.equals("RELATED_SAMPLE_CORRUPT")) {
                    ((SampleResponseHandler) this).db.setSampleCorrupt(info);
                } else if (error.code.equals("RELATED_SAMPLE_MISSING")) {
                    ((SampleResponseHandler) this).db.setSampleCorrupt(info);
                } else if (error.code.equals("API_DEPRECATED")) {
                    this.result.apiDeprecated = true;
                } else if (error.code.equals("SERVICE_UNAVAILABLE")) {
                    // Retry delay: no meta gives one hour, LoadTooHighErrorMeta gives its own
                    // value or one hour when that is null, and any other meta type leaves
                    // retryAfterMillis at -1. With several such errors the last one processed
                    // wins.
                    if (error.meta == null) {
                        this.result.retryAfterMillis = DateUtils.HOUR_IN_MILLIS;
                    } else {
                        if (error.meta instanceof LoadTooHighErrorMeta) {
                            LoadTooHighErrorMeta meta = (LoadTooHighErrorMeta) error.meta;
                            Long retryAfter = meta.getRetryAfter();
                            if (retryAfter == null)
                                retryAfter = DateUtils.HOUR_IN_MILLIS;
                            this.result.retryAfterMillis = retryAfter;
                        }
                    }
                }
            }
        }

        // Storing runs last so it sees every create, update and delete queued by classification
        // and error handling; a false return is reported as notStored.
        boolean stored = db.store(timestamp, toCreate, toUpdate, toDelete, storeChangesOnly);
        result.notStored = !stored;

        return result;
    }

    /**
     * Removes null elements in place; a null or empty list is left as it is.
     */
    public final void removeNulls(List<?> list) {
        if (list == null || list.isEmpty())
            return;

        Iterator<?> iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes daily sessions whose frozenAt is positive from the list in place and returns their
     * ids; a null or zero frozenAt keeps the session, and an empty list returns an empty list.
     */
    public final List<String> removeFrozenDailySessions(List<? extends Resource<? extends Attributes>> list) {
        if (list.isEmpty())
            return Collections.emptyList();

        List<String> targetIdList = new LinkedList<>();
        Iterator<? extends Resource<? extends Attributes>> iterator = list.iterator();
        while (iterator.hasNext()) {
            Resource<? extends Attributes> item = iterator.next();
            if (SampleType.parse(item) == SampleType.DAILY_SESSION) {
                // The cast relies on items parsed as DAILY_SESSION carrying
                // DailySessionAttributes.
                DailySessionAttributes attributes = (DailySessionAttributes) item.getAttributes();
                Long frozenAt = attributes.getFrozenAt();
                if (frozenAt != null && frozenAt > 0) {
                    iterator.remove();
                    targetIdList.add(item.getId());
                }
            }
        }
        return targetIdList;
    }

    /**
     * Looks up stored info for all ids with one getSampleInfos and one getTraceInfos call, then
     * decides per item whether to queue it and resolves matching errors by setting handled. The
     * casts mean this must be a SampleResponseHandler.
     */
    public final void classifySamples(List<? extends Resource<? extends Attributes>> list) {
        if (list == null || list.isEmpty())
            return;

        Map<String, SampleInfo> infos;
        SampleResponseHandler handler;
        {
            LinkedList<String> idList = new LinkedList<>();
            for (Resource<? extends Attributes> sampleItem : list) {
                idList.add(sampleItem.getId());
            }
            infos = db.getSampleInfos(idList);

            // Null lookups become empty maps, so a later get returns null, which the branches
            // below read as not stored locally.
            if (infos == null)
                infos = Collections.emptyMap();

            handler = (SampleResponseHandler) this;
            // traceInfos is overwritten on every call, so it only covers the list currently being
            // classified.
            handler.traceInfos = handler.db.getTraceInfos(idList);
            if (handler.traceInfos == null)
                handler.traceInfos = Collections.emptyMap();
        }

        for (Resource<? extends Attributes> item : list) {
            if (item == null)
                continue;

            SampleType type = SampleType.parse(item);
            if (type == SampleType.UNKNOWN)
                continue;

            SampleInfo info = infos.get(item.getId());

            // For application items a version mismatch is only marked handled and an
            // already-exists error queues an update; these adds go straight to the lists,
            // bypassing the mark methods, so they set neither changed nor minStartTime.
            if (type == SampleType.APPLICATION) {
                String sampleId = item.getId();
                List<SyncError> errors = errorsById.get(sampleId);
                if (errors != null && !errors.isEmpty()) {
                    for (SyncError error : errors) {

                        error.handled = true;
                        if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
                            continue;
                        } else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
                            toUpdate.add(item);
                            continue;
                        }

                        // Reached only for codes not matched above, resetting handled so the error
                        // falls through to the final pass in handleResponse.
                        error.handled = false;
                    }
                } else if (info == null) {
                    toCreate.add(item);
                } else {
                    toUpdate.add(item);
                }
            } else {
                Attributes attr = item.getAttributes();

                if (attr instanceof SampleAttributes) {
                    SampleAttributes sampleAttr = (SampleAttributes) attr;

                    // A deleted sample is queued for deletion only if it is stored locally; either
                    // way it is never created or updated.
                    if (sampleAttr.getDeletedAt() != null && sampleAttr.getDeletedAt() > 0) {
                        if (info != null)
                            markForDelete(item);
                        continue;
                    }

                    String sampleId = item.getId();
                    List<SyncError> errors = this.errorsById.get(sampleId);
                    if (errors != null && !errors.isEmpty()) {
                        for (SyncError error : errors) {
                            // Errors are handled by sample type, and any code not listed for that
                            // type resets handled to false for the final pass.
                            SampleType sampleType = SampleType.parse(item);
                            if (sampleType == SampleType.DAILY_SESSION) {
                                error.handled = true;
                                // A daily session clash deletes the user's stored sessions for the
                                // same calendar day, flags this one for recalculation and queues
                                // it as new.
                                if (error.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
                                    // Get conflicting ones
                                    DailySessionAttributes dailyAttributes = (DailySessionAttributes) item.getAttributes();
                                    List<Resource<SampleAttributes>> toRemove = ((SampleSyncDbInterface) this.db).getDailySessionConflicts(this.userId,
                                            dailyAttributes.getCalendarYear(),
                                            dailyAttributes.getCalendarMonth(),
                                            dailyAttributes.getCalendarDay());

                                    if (toRemove != null) {
                                        for (Resource<SampleAttributes> sample : toRemove) {
                                            markForDelete(sample);
                                        }
                                    }

                                    // Flag the session for recalculation
                                    dailyAttributes.setRecalculate(true);

                                    markForCreate(item);
                                } else if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
                                    markForUpdate(item);
                                } else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) {
                                    markForUpdate(item);
                                } else if (error.code.equals("RELATED_SAMPLE_CORRUPT")) {
                                    DailySessionAttributes dailyAttributes = (DailySessionAttributes) item.getAttributes();
                                    dailyAttributes.setRecalculate(true);
                                    markForUpdate(item);
                                } else {
                                    error.handled = false;
                                }
                            } else if (sampleType == SampleType.DAILY_STEP_SESSION) {
                                error.handled = true;
                                // For the other session types an already-exists error calls
                                // updateSampleId with the stored info instead of queuing the item.
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            } else if (sampleType == SampleType.RUN_SESSION) {
                                error.handled = true;
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            } else if (sampleType == SampleType.SLEEP_SESSION) {
                                error.handled = true;
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            } else if (sampleType == SampleType.MOOD_SAMPLE) {
                                error.handled = true;
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            } else if (sampleType == SampleType.TIMEZONE_SAMPLE) {
                                error.handled = true;
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            } else if (sampleType == SampleType.CONSUMPTION_SAMPLE) {
                                error.handled = true;
                                if (error.code.equals("SAMPLE_VERSION_MISMATCH"))
                                    markForUpdate(item);
                                else if (error.code.equals("SAMPLE_ALREADY_EXISTS"))
                                    handler.db.updateSampleId(info);
                                else
                                    error.handled = false;
                            }
                        }
                    } else if (info == null) {
                        markForCreate(item);
                    } else if (sampleAttr.getVersion() > info.version) {
                        markForUpdate(item);
                    }
                } else if (attr instanceof TraceAttributes) {
                    // Trace info is keyed first by id and then by the item's type, so one id can
                    // hold several trace parts.
                    Map<SampleType, SampleInfo> traceParts = handler.traceInfos.get(item.getId());
                    SampleInfo traceInfo = null;
                    if (traceParts != null) {
                        traceInfo = traceParts.get(SampleType.parse(item));
                    }

                    String sampleId = item.getId();
                    List<SyncError> errors = this.errorsById.get(sampleId);
                    if (errors != null && !errors.isEmpty()) {
                        for (SyncError error : errors) {
                            error.handled = true;
                            if (error.code.equals("SAMPLE_VERSION_MISMATCH")) {
                                markForUpdate(item);
                            } else if (error.code.equals("DAILY_SESSION_ALREADY_EXISTS")) {
                                markForCreate(item);
                            } else {
                                error.handled = false;
                            }
                        }
                    } else if (traceInfo == null) {
                        markForCreate(item);
                    } else if (((TraceAttributes) item.getAttributes()).getVersion() > traceInfo.version) {
                        markForUpdate(item);
                    }
                } else if (attr instanceof PhotoAttributes) {
                    // Photos have no version check: a stored photo is always queued for update.
                    if (info == null) {
                        markForCreate(item);
                    } else {
                        markForUpdate(item);
                    }
                }
            }
        }
    }

    public void markChanged() {
        result.changed = true;
    }

    /**
     * Duplicates are detected with List.contains, which uses the item's equals; only a newly
     * queued item sets changed and may lower minStartTime.
     */
    public void markForDelete(Resource<?> item) {
        if (item == null)
            return;

        if (toDelete.contains(item))
            return;

        toDelete.add(item);
        markChanged();

        if (item.getAttributes() instanceof SampleAttributes) {
            updateStartTime(((SampleAttributes) item.getAttributes()).getStartTime());
        }
    }

    public void markForCreate(Resource<?> item) {
        if (toCreate.contains(item))
            return;

        toCreate.add(item);
        markChanged();

        if (item.getAttributes() instanceof SampleAttributes) {
            updateStartTime(((SampleAttributes) item.getAttributes()).getStartTime());
        }
    }

    public void markForUpdate(Resource<?> item) {
        if (item == null)
            return;

        if (toUpdate.contains(item))
            return;

        toUpdate.add(item);
        markChanged();

        if (item.getAttributes() instanceof SampleAttributes) {
            updateStartTime(((SampleAttributes) item.getAttributes()).getStartTime());
        }
    }

    /**
     * minStartTime starts at Long.MAX_VALUE, so the first call always lowers it; queuing samples
     * starting at 500 and then 300 leaves 300.
     */
    public void updateStartTime(long timestamp) {
        if (timestamp < result.minStartTime)
            result.minStartTime = timestamp;
    }

    /*--------------------------------------------------------------------------------------------
     *                                          Internal classes
     *--------------------------------------------------------------------------------------------*/
    public final static class SyncError {
        public String sampleId, code, detail, status;
        public SampleType type;
        /**
         * Set by classifySamples or the final pass in handleResponse; errors still false after
         * classifySamples get the generic handling there.
         */
        public boolean handled = false;
        public ErrorMeta meta;

        @Override
        public String toString() {
            // meta is left out of the text.
            return "SyncError [sampleId=" + sampleId + ", code=" + code + ", detail=" + detail + ", status=" + status + ", type=" + type + ", handled=" + handled + "]";
        }
    }

    /**
     * Summary of one handleResponse call; merge combines summaries from several calls.
     */
    public static class Result {
        public boolean hasErrors = false;
        public boolean changed = false;
        public boolean hasCriticalError = false;
        public boolean notStored = false;
        public boolean apiDeprecated = false;
        public boolean warning = false;
        /**
         * Long.MAX_VALUE means no sample start time was recorded, and -1 for retryAfterMillis
         * means no retry delay was given.
         */
        public long minStartTime = Long.MAX_VALUE;
        public long retryAfterMillis = -1;
        public final Map<String, List<SyncError>> syncErrorsById = new HashMap<>();

        /**
         * Flags combine by OR, minStartTime keeps the smaller value and retryAfterMillis the
         * larger, so -1 merged with 3600000 gives 3600000; a null argument is ignored.
         */
        public void merge(Result result) {
            if (result == null)
                return;

            this.hasErrors |= result.hasErrors;
            this.warning |= result.warning;
            this.changed |= result.changed;
            this.hasCriticalError |= result.hasCriticalError;
            this.notStored |= result.notStored;
            this.apiDeprecated |= result.apiDeprecated;

            if (result.minStartTime < this.minStartTime)
                this.minStartTime = result.minStartTime;

            if (result.retryAfterMillis > this.retryAfterMillis)
                this.retryAfterMillis = result.retryAfterMillis;

            // For ids present in both, the merged-in result's error list replaces this one's.
            this.syncErrorsById.putAll(result.syncErrorsById);
        }
    }
}
