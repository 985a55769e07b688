/*
 * Turns one server sync response into database changes and a Result summary. handleResponse resets
 * the per-call state and groups the response errors by sample id, then reports them. It strips
 * null entries and frozen daily sessions, then sorts each remaining resource into added, updated
 * or deleted lists, either through built-in application-resource logic or through the abstract
 * handleResource. Errors not consumed during that pass go to overridable hooks that can mark the
 * result fatal, deprecated or delayed. The three lists then go to the database in one
 * saveSyncResults call. The lists, the error map and the result are instance fields reset on every
 * call, so one handler must not process two responses at the same time.
 */
package com.dradatro.android.sample;

import at.dradatro.server.comm.resources.data.sample.applicationsample.ApplicationResource;
import at.dradatro.server.comm.resources.data.sample.base.BaseResource;
import at.dradatro.server.comm.resources.data.sample.base.Data;
import at.dradatro.server.comm.resources.data.sample.base.SampleAttributes;
import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.communication.ResourceResponse;
import at.dradatro.server.comm.resources.data.sample.dailysession.DailySessionAttributes;
import at.dradatro.server.comm.resources.data.sample.errors.ErrorMeta;
import at.dradatro.server.comm.resources.data.sample.errors.LoadTooHighErrorMeta;
import at.dradatro.server.comm.resources.data.sample.errors.SampleError;

import com.dradatro.android.sample.interfaces.DbInterface;
import com.dradatro.android.sample.interfaces.ErrorReportingInterface;
import com.dradatro.android.sample.interfaces.SampleInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base class for handling the server responses. This class implements a default
 * behaviour for handling responses, which can be overridden by the
 * implementation of the client.
 */
@SuppressWarnings("nls")
abstract class DefaultResponseHandler<T extends DbInterface> {
    /**
     * Resources to be saved as new; filled by addAddedResource and passed to saveSyncResults.
     */
    private final List<BaseResource<?>>                 addedResources   = new LinkedList<BaseResource<?>>();

    /**
     * Resources to be saved as updates; application resources with a SAMPLE_ALREADY_EXISTS error
     * are put here directly, besides those added through addUpdatedResource.
     */
    private final List<BaseResource<?>>                 updatedResources = new LinkedList<BaseResource<?>>();

    /**
     * Resources to be deleted; filled only through addDeletedResource.
     */
    private final List<BaseResource<?>>                 deletedResources = new LinkedList<BaseResource<?>>();

    /**
     * Errors of the current response keyed by sample id; errors without source data sit under the
     * null key, which HashMap permits.
     */
    private final Map<String, List<SyncError>>          syncErrorsBySampleId = new HashMap<String, List<SyncError>>();

    protected final T                                   db;

    /**
     * Fixed at construction and only read through getSyncTimestamp, unlike the syncDate passed to
     * each handleResponse call.
     */
    private final long                                  syncTimestamp;

    private final ErrorReportingInterface               errorReporter;

    /**
     * Replaced by resetState at the start of every handleResponse call, so each call returns its
     * own instance.
     */
    private Result                                      result;

    public DefaultResponseHandler(final T dbInterface, final long syncTimestamp,
        final ErrorReportingInterface errorReporter) {
        this.db = dbInterface;
        this.syncTimestamp = syncTimestamp;
        this.errorReporter = errorReporter;
    }

    /**
     * When the sample has errors, they decide its fate and the normal add/update path is skipped.
     * A version mismatch is consumed and the resource dropped. An already-exists error turns it
     * into an update. Any other code is left unhandled for dispatchSyncErrors. Without errors, a
     * sample with no SampleInfo is added and a known one is updated.
     */
    private final void handleApplicationResource(final ApplicationResource appRes,
        final SampleInfo sampleInfo) {
        final List<SyncError> syncErrors = this.syncErrorsBySampleId.get(appRes.getSampleId());
        if (syncErrors != null && !syncErrors.isEmpty()) {
            for (final SyncError error : syncErrors) {
                error.handled = true;
                if (error.code.equals("SAMPLE_VERSION_MISMATCH")) { //$NON-NLS-1$
                    continue;
                } else if (error.code.equals("SAMPLE_ALREADY_EXISTS")) { //$NON-NLS-1$
                    // Added directly rather than through addUpdatedResource, so no duplicate
                    // check, hasChanges flag or start-time record happens on this path.
                    this.updatedResources.add(appRes);
                } else {
                    // Resets the flag set above so that dispatchSyncErrors still processes this
                    // error.
                    error.handled = false;
                }
            }

            return;
        }

        if (sampleInfo == null) {
            this.addAddedResource(appRes);
        } else {
            this.addUpdatedResource(appRes);
        }
    }

    private final void removeAlreadyKnown(final List<SampleResource<?>> dailySamples,
        final List<BaseResource<?>> includedSamples) {
        final List<String> daySampleIds = new LinkedList<String>();
        // Extraction also removes the frozen sessions from dailySamples, so only their ids are
        // kept here. A null list gives no ids.
        daySampleIds.addAll(this.extractFrozenSampleIds(dailySamples));
        daySampleIds.addAll(this.extractFrozenSampleIds(includedSamples));
        // The data list may be null while the included list is not, and the iterator below needs a
        // non-null list.
        if (includedSamples == null) {
            return;
        }

        // Removes included resources that share an id with a frozen session, e.g. a frozen day
        // with id "d1" in the data list removes an included resource with id "d1".
        Iterator<BaseResource<?>> iter = includedSamples.iterator();
        while (iter.hasNext()) {
            BaseResource<?> sample = iter.next();
            if (daySampleIds.contains(sample.getSampleId())) {
                iter.remove();
            }
        }
    }

    /**
     * True only for the eight codes checked below; a null error or any other code is not fatal.
     * The code of a non-null error must itself be non-null because equals is called on it.
     */
    private final boolean isFatalError(final SyncError syncError) {
        boolean fatal = false;
        if (syncError != null) {
            if (syncError.code.equals("CRITERIA_MISSING_MANDATORY")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("BAD_REQUEST")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("SYNC_ADD")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("SYNC_UPDATE")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("UNEXPECTED")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("TRACE")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("SERVICE_UNAVAILABLE")) { //$NON-NLS-1$
                fatal = true;
            } else if (syncError.code.equals("API_DEPRECATED")) { //$NON-NLS-1$
                fatal = true;
            }
        }
        return fatal;
    }

    /**
     * Loads the SampleInfo of every id with one database call, then routes each resource. A null
     * SampleInfo means the sample is not known locally.
     */
    private final void processSamples(final List<? extends BaseResource<?>> samples) {
        if (samples == null || samples.isEmpty()) {
            return;
        }
        final List<String> sampleIds = new LinkedList<String>();
        for (final BaseResource<?> sample : samples) {
            sampleIds.add(sample.getSampleId());
        }

        Map<String, SampleInfo> loadedSampleInfos = this.db.getSampleInfos(sampleIds);
        if (loadedSampleInfos == null) {
            // A null map from the database is treated as no sample being known, so every resource
            // goes down the "new" path.
            loadedSampleInfos = Collections.emptyMap();
        }
        // The hook receives every id of the list, including ids of entries skipped in the loop
        // below.
        this.onSampleIdsSkipped(sampleIds);

        for (final BaseResource<?> sample : samples) {
            // Resources of unknown type are neither added nor updated and are not passed to
            // handleResource.
            if (sample == null || sample.getSampleType() == SampleType.UNKNOWN) {
                continue;
            }

            final SampleInfo sampleInfo = loadedSampleInfos.get(sample.getSampleId());
            if (sample instanceof ApplicationResource) {
                this.handleApplicationResource((ApplicationResource) sample, sampleInfo);
            } else {
                final BaseResource<?> res = sample;
                this.handleResource(res, sampleInfo);
            }
        }
    }

    /**
     * Errors lacking a code or status are skipped. An error without source data becomes one
     * SyncError of type UNKNOWN under the null key. An error naming several samples is copied once
     * per sample, so source entries "a" and "b" put one SyncError into each of their lists.
     */
    private final void collectErrors(final List<SampleError> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }

        for (final SampleError error : errors) {
            if (error == null || error.getCode() == null || error.getCode().isEmpty()
                || error.getStatus() == null || error.getStatus().isEmpty()) {
                continue;
            }
            final String code = error.getCode();
            final String detail = error.getDetail();
            final String status = error.getStatus();
            final ErrorMeta meta = error.getMeta();

            if (error.getSource() == null || error.getSource().getData() == null
                || error.getSource().getData().isEmpty()) {
                final SyncError syncError = new SyncError();
                syncError.code = code;
                syncError.detail = detail;
                syncError.status = status;
                syncError.type = SampleType.UNKNOWN;
                syncError.meta = meta;

                List<SyncError> syncErrorList = this.syncErrorsBySampleId
                    .get(null);
                if (syncErrorList == null) {
                    syncErrorList = new LinkedList<SyncError>();
                    this.syncErrorsBySampleId.put(null, syncErrorList);
                }
                syncErrorList.add(syncError);
                continue;
            }

            for (final Data data : error.getSource().getData()) {
                final String sampleId = data.getSampleId();
                final SyncError syncError = new SyncError();
                syncError.code = code;
                syncError.detail = detail;
                syncError.sampleId = sampleId;
                syncError.status = status;
                syncError.type = data.getSampleType();
                syncError.meta = meta;

                List<SyncError> syncErrorList = this.syncErrorsBySampleId
                    .get(sampleId);
                if (syncErrorList == null) {
                    syncErrorList = new LinkedList<SyncError>();
                    this.syncErrorsBySampleId.put(sampleId, syncErrorList);
                }
                syncErrorList.add(syncError);
            }
        }
    }

    /**
     * Removes null entries in place, so the response's own lists are changed; later steps
     * dereference each entry without checking for null.
     */
    private final void removeNullResources(final List<? extends BaseResource<?>> resources) {
        if (resources == null || resources.isEmpty()) {
            return;
        }

        final Iterator<? extends BaseResource<?>> iter = resources.iterator();
        while (iter.hasNext()) {
            final BaseResource<?> res = iter.next();
            if (res == null) {
                iter.remove();
            }
        }
    }

    /**
     * Returns the ids of daily sessions whose frozenAt is set and above zero, and removes those
     * sessions from the given list in place. A frozenAt of null or 0 keeps the session. A null or
     * empty list yields an immutable empty list, so callers copy the result into their own list.
     */
    private final List<String> extractFrozenSampleIds(
        final List<? extends BaseResource<?>> dailySessions) {
        final List<String> frozenDaySampleIds;
        if (dailySessions == null || dailySessions.isEmpty()) {
            frozenDaySampleIds = Collections.emptyList();
        } else {
            frozenDaySampleIds = new LinkedList<String>();
            final Iterator<? extends BaseResource<?>> iter = dailySessions.iterator();
            while (iter.hasNext()) {
                final BaseResource<?> r = iter.next();
                if (r.getSampleType() == SampleType.DAILY_SESSION) {
                    // Assumes every DAILY_SESSION resource carries DailySessionAttributes; any
                    // other attributes type throws ClassCastException here.
                    final DailySessionAttributes dayAttributes = (DailySessionAttributes) r
                        .getAttributes();
                    final Long frozenAt = dayAttributes.getFrozenAt();
                    if (frozenAt != null && frozenAt > 0) {
                        frozenDaySampleIds.add(r.getSampleId());
                        iter.remove();
                    }
                }
            }
        }
        return frozenDaySampleIds;
    }

    /**
     * Dispatches every error not yet handled to the matching method and sets
     * its {@link SyncError#handled} flag to true.
     */
    private final void dispatchSyncErrors() {
        // Skips errors already consumed by handleApplicationResource, so this must run after both
        // processSamples calls.
        final Collection<List<SyncError>> errorLists = this.syncErrorsBySampleId.values();
        for (final List<SyncError> errors : errorLists) {
            for (final SyncError error : errors) {
                if (error.handled) {
                    continue;
                }

                error.handled = true;

                if (error.code == null) {
                    // nothing to do
                } else {
                    // The fatal check runs before the code branches, so a code such as
                    // API_DEPRECATED both sets fatalError and reaches its own branch below.
                    if (this.isFatalError(error)) {
                        this.result.fatalError = true;
                    }

                    // Built from the error alone, so for errors without source data the id is null
                    // and the type UNKNOWN.
                    final SampleInfo sampleInfo = new SampleInfo(error.type);
                    sampleInfo.setSampleId(error.sampleId);

                    if (error.code.equals("SAMPLE_MISSING_MANDATORY")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("SAMPLE_UNKNOWN_TYPE")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("SAMPLE_UNKNOWN_ATTRIBUTE")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("TIME_FORMAT")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("SAMPLE_OPERATION_NOT_ALLOWED")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("SPORT_TYPE")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("APPLICATION")) { //$NON-NLS-1$
                        this.onSampleError(sampleInfo);
                    } else if (error.code.equals("RELATED_SAMPLE_CORRUPT")) { //$NON-NLS-1$
                        this.onRelatedSampleError(sampleInfo);
                    } else if (error.code.equals("RELATED_SAMPLE_MISSING")) { //$NON-NLS-1$
                        this.onRelatedSampleError(sampleInfo);
                    } else if (error.code.equals("API_DEPRECATED")) { //$NON-NLS-1$
                        this.markVersionDeprecated();
                    } else if (error.code.equals("SERVICE_UNAVAILABLE")) { //$NON-NLS-1$
                        if (error.meta == null) {
                            // Without meta the delay is one hour in milliseconds: 1 * 60 * 60 *
                            // 1000 = 3,600,000.
                            this.result.retryDelay = 1 * 60 * 60 * 1000L;
                        } else if (error.meta instanceof LoadTooHighErrorMeta) {
                            Long retryAfter = ((LoadTooHighErrorMeta) error.meta).getRetryAfter();
                            if (retryAfter == null) {
                                retryAfter = 1 * 60 * 60 * 1000L;
                            }
                            this.result.retryDelay = retryAfter;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the handler's map does not touch a previously returned Result, whose map is a
     * separate object.
     */
    private final void resetState() {
        this.addedResources.clear();
        this.updatedResources.clear();
        this.deletedResources.clear();
        this.syncErrorsBySampleId.clear();
        this.result = new Result();
    }

    /**
     * The response handling method.
     *
     * @param syncDate     the deviceSyncDate
     * @param response     the {@link ResourceResponse}
     * @param isLastPacket passed on to the database when saving the results
     * @return the handling result
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public final Result handleResponse(final long syncDate, final ResourceResponse response, boolean isLastPacket) {
        // Runs first so that lists, errors and flags from a previous response do not carry over.
        this.resetState();

        // Set for any error in the response, including ones collectErrors later drops for a
        // missing code or status.
        if (response.getErrors() != null && !response.getErrors().isEmpty()) {
            this.result.hasErrors = true;
        }

        this.collectErrors(response.getErrors());
        // Copies the map entries only; the lists are shared, so handled flags changed later are
        // visible through the result.
        this.result.errorsBySampleId.putAll(this.syncErrorsBySampleId);
        // Runs before any sample is processed, so every collected error is reported, even if it is
        // later consumed.
        this.notifyErrors();

        final List dailySamples = response.getData();
        final List includedSamples = response.getIncluded();
        this.removeNullResources(dailySamples);
        this.removeNullResources(includedSamples);

        // remove all samples that belong to frozen days
        this.removeAlreadyKnown(dailySamples, includedSamples);
        // Errors must be collected before this point, because application resources look up their
        // errors during processing.
        this.processSamples(dailySamples);
        this.processSamples(includedSamples);
        this.dispatchSyncErrors();

       // The lists are passed even when empty; a false return only sets shouldRetry and leaves the
       // other result flags as computed.
       boolean success = this.db.saveSyncResults(syncDate,
           addedResources, updatedResources, deletedResources, isLastPacket);
       this.result.shouldRetry = !success;

        return this.result;
    }

    /**
     * Returns the live list for the id, or null if it has no errors; a null id gives the errors
     * without source data.
     */
    protected List<SyncError> getErrorsForSample(final String sampleId) {
        return this.syncErrorsBySampleId.get(sampleId);
    }

    /**
     * Handles a resource that is not an {@link ApplicationResource}.
     */
    protected abstract void handleResource(final BaseResource<?> resource,
        final SampleInfo sampleInfo);

    /**
     * Called by each add method the first time it inserts a resource.
     */
    protected void markHandled() {
        this.result.hasChanges = true;
    }

    /**
     * Called for an error concerning a single sample.
     */
    protected void onSampleError(final SampleInfo sampleInfo) {
        // do nothing
    }

    /**
     * Receives the ids before any resource is routed; the default ignores them.
     */
    protected void onSampleIdsSkipped(final List<String> sampleIds) {
        // do nothing
    }

    /**
     * Marks the result as version deprecated.
     */
    protected void markVersionDeprecated() {
        this.result.versionDeprecated = true;
    }

    /**
     * Keeps the earliest start time seen.
     */
    protected void recordStartTime(final long recordedStartDate) {
        // earliestStart starts at Long.MAX_VALUE, so the first recorded time always replaces it.
        if (recordedStartDate < this.result.earliestStart) {
            this.result.earliestStart = recordedStartDate;
        }
    }

    /**
     * Implementation hint: will take the startTime, if available, and record it
     */
    protected void addAddedResource(final BaseResource<?> resource) {
        // A resource already in the list by equals is ignored, so it is neither marked again nor
        // has its start time recorded twice.
        if (resource != null) {
            if (!this.addedResources.contains(resource)) {
                this.addedResources.add(resource);
                this.markHandled();
                if (resource.getAttributes() instanceof SampleAttributes) {
                    this.recordStartTime(((SampleAttributes) resource.getAttributes())
                        .getStartTime());
                }
            }
        }
    }

    /**
     * Implementation hint: will take the startTime, if available, and record it
     */
    protected void addUpdatedResource(final BaseResource<?> resource) {
        // Same rules as addAddedResource, applied to the update list.
        if (resource != null) {
            if (!this.updatedResources.contains(resource)) {
                this.updatedResources.add(resource);
                this.markHandled();
                if (resource.getAttributes() instanceof SampleAttributes) {
                    this.recordStartTime(((SampleAttributes) resource.getAttributes())
                        .getStartTime());
                }
            }
        }
    }

    /**
     * Implementation hint: will take the startTime, if available, and record it
     */
    protected void addDeletedResource(final BaseResource<?> resource) {
        // Same rules as addAddedResource, applied to the delete list.
        if (resource != null) {
            if (!this.deletedResources.contains(resource)) {
                this.deletedResources.add(resource);
                this.markHandled();
                if (resource.getAttributes() instanceof SampleAttributes) {
                    this.recordStartTime(((SampleAttributes) resource.getAttributes())
                        .getStartTime());
                }
            }
        }
    }

    /**
     * Called for an error concerning a related sample.
     */
    protected void onRelatedSampleError(final SampleInfo sampleInfo) {
        // do nothing
    }

    /**
     * Reports all collected errors to the error reporter.
     */
    protected void notifyErrors() {
        // Errors without source data are reported with a null sample id and type UNKNOWN.
        if (this.errorReporter != null && this.syncErrorsBySampleId != null
            && !this.syncErrorsBySampleId.isEmpty()) {
            for (final Map.Entry<String, List<SyncError>> entry : this.syncErrorsBySampleId.entrySet()) {
                final String sampleId = entry.getKey();
                for (final SyncError error : entry.getValue()) {
                    this.errorReporter.reportError(sampleId, error.type, error.code);
                }
            }
        }
    }

    protected long getSyncTimestamp() {
        return this.syncTimestamp;
    }

    /**
     * One error entry for one sample, or for no sample. handled records whether
     * application-resource handling or dispatchSyncErrors has already consumed it.
     */
    protected static final class SyncError {
        protected String            sampleId;

        protected String            code;

        protected String            detail;

        protected String            status;

        protected SampleType        type;

        protected ErrorMeta         meta;

        protected boolean           handled;

        public SyncError() {
            this.handled = false;
        }

        @Override
        public String toString() {
            return "SyncError [sampleId=" + this.sampleId + ", code=" + this.code + ", detail="
                + this.detail + ", status=" + this.status + ", type=" + this.type + ", handled="
                + this.handled + "]";
        }
    }

    /**
     * This is the handling result.
     */
    static class Result {
        boolean                    hasErrors        = false;

        boolean                    hasChanges       = false;

        boolean                    fatalError       = false;

        boolean                    shouldRetry      = false;

        boolean                    versionDeprecated = false;

        boolean                    hasWarnings      = false;

        /*
         * default to max value, if there are start times, they have to be
         * earlier than this
         */
        long                       earliestStart    = Long.MAX_VALUE;

        /*
         * default to -1, which means we didn't encounter a SERVICE_UNAVAILABLE
         *  during the loop
         */
        long                       retryDelay       = -1;

        /**
         * Same keying as syncErrorsBySampleId, including the null key for errors without source
         * data.
         */
        final Map<String, List<SyncError>> errorsBySampleId = new HashMap<String, List<SyncError>>();

        /**
         * Keeps the "worst" results of both
         */
        public void merge(final Result otherResult) {
            // Flags are ORed, the earlier start time and the larger retry delay win. For example,
            // -1 merged with 3,600,000 gives 3,600,000. Lists for an id present in both results
            // are replaced by the other result's list.
            if (otherResult == null) {
                return;
            }
            this.hasErrors = this.hasErrors || otherResult.hasErrors;
            this.hasWarnings = this.hasWarnings || otherResult.hasWarnings;
            this.hasChanges = this.hasChanges || otherResult.hasChanges;
            this.fatalError = this.fatalError || otherResult.fatalError;
            this.shouldRetry = this.shouldRetry || otherResult.shouldRetry;
            this.versionDeprecated = this.versionDeprecated || otherResult.versionDeprecated;
            if (otherResult.earliestStart < this.earliestStart) {
                this.earliestStart = otherResult.earliestStart;
            }
            if (otherResult.retryDelay > this.retryDelay) {
                this.retryDelay = otherResult.retryDelay;
            }
            this.errorsBySampleId.putAll(otherResult.errorsBySampleId);
        }
    }
}
