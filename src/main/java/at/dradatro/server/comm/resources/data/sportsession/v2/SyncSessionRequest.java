package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;

import java.util.List;

/**
 * Data object holding all possible information when doing a sport session sync.
 */
public class SyncSessionRequest {

	/**
	 * Paging values are boxed, so null means unset. Nothing here checks that page or perPage is
	 * positive.
	 */
	private Integer page;
	private Integer perPage;
	/**
	 * Both timestamps are stored as given, with no unit conversion. Null means the caller sent
	 * none.
	 */
	private Long lastUpdatedAt;
	private Long syncedUntil;
	/**
	 * Each trace option is an IncludeTraceData, not a boolean, and may be null. This class applies
	 * no default for a missing one.
	 */
	private IncludeTraceData includeGpsTrace;
	private IncludeTraceData includeHeartRateTrace;
	private IncludeTraceData includeStepTrace;
	private IncludeTraceData includeCadenceTrace;
	private IncludeTraceData includeSpeedTrace;
	private IncludeTraceData includeElevationTrace;
	
	/**
	 * The list is held by reference. The setter keeps the caller's list and the getter hands out
	 * that same list, so a change made on either side is seen by both. It may be null.
	 */
	private List<RunSessionUploadRequest> uploadSessions;

	/**
	 * Flag whether to include the cadence trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeCadenceTrace() {
		return includeCadenceTrace;
	}

	/**
	 * Flag whether to include the elevation trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeElevationTrace() {
		return includeElevationTrace;
	}

	/**
	 * Flag whether to include the gps trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeGpsTrace() {
		return includeGpsTrace;
	}

	/**
	 * Flag whether to include the heart rate trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeHeartRateTrace() {
		return includeHeartRateTrace;
	}

	/**
	 * Flag whether to include the speed trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeSpeedTrace() {
		return includeSpeedTrace;
	}

	/**
	 * Flag whether to include the step trace of the session. 
	 * 
	 * @return the flag
	 */
	public IncludeTraceData getIncludeStepTrace() {
		return includeStepTrace;
	}

	/**
	 * Timestamp of the last update.
	 * 
	 * @return the timestamp
	 */
	public Long getLastUpdatedAt() {
		return lastUpdatedAt;
	}

	/**
	 * Current page.
	 * 
	 * @return the page
	 */
	public Integer getPage() {
		return page;
	}

	/**
	 * Number of items per page.
	 * 
	 * @return the items
	 */
	public Integer getPerPage() {
		return perPage;
	}

	/**
	 * Timestamp up to which the sessions are synced.
	 * 
	 * @return the timestamp
	 */
	public Long getSyncedUntil() {
		return syncedUntil;
	}

	/**
	 * Returns the {@link List} of session which must be uploaded.
	 * 
	 * @return the session list
	 */
	public List<RunSessionUploadRequest> getUploadSessions() {
		return uploadSessions;
	}

	/**
	 * Sets the flag whether to include the cadence trace of the session. 
	 * 
	 * @param includeCadenceTrace the flag
	 */
	public void setIncludeCadenceTrace(IncludeTraceData includeCadenceTrace) {
		this.includeCadenceTrace = includeCadenceTrace;
	}

	/**
	 * Sets the flag whether to include the elevation trace of the session. 
	 * 
	 * @param includeElevationTrace the flag
	 */
	public void setIncludeElevationTrace(IncludeTraceData includeElevationTrace) {
		this.includeElevationTrace = includeElevationTrace;
	}

	/**
	 * Sets the flag whether to include the gps trace of the session. 
	 * 
	 * @param includeGpsTrace the flag
	 */
	public void setIncludeGpsTrace(IncludeTraceData includeGpsTrace) {
		this.includeGpsTrace = includeGpsTrace;
	}

	/**
	 * Sets the flag whether to include the heart rate trace of the session. 
	 * 
	 * @param includeHeartRateTrace the flag
	 */
	public void setIncludeHeartRateTrace(IncludeTraceData includeHeartRateTrace) {
		this.includeHeartRateTrace = includeHeartRateTrace;
	}

	/**
	 * Sets the flag whether to include the speed trace of the session. 
	 * 
	 * @param includeSpeedTrace the flag
	 */
	public void setIncludeSpeedTrace(IncludeTraceData includeSpeedTrace) {
		this.includeSpeedTrace = includeSpeedTrace;
	}
	
	/**
	 * Sets the flag whether to include the step trace of the session. 
	 * 
	 * @param includeStepTrace the flag
	 */
	public void setIncludeStepTrace(IncludeTraceData includeStepTrace) {
		this.includeStepTrace = includeStepTrace;
	}

	/**
	 * Sets the timestamp of the last update.
	 * 
	 * @param lastUpdatedAt the timestamp
	 */
	public void setLastUpdatedAt(Long lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
	}
	
	/**
	 * Sets the current page.
	 * 
	 * @param page the page
	 */
	public void setPage(Integer page) {
		this.page = page;
	}
	
	/**
	 * Sets the number of items per page.
	 * 
	 * @param perPage the items
	 */
	public void setPerPage(Integer perPage) {
		this.perPage = perPage;
	}

	/**
	 * Sets the timestamp up to which the sessions are synced.
	 * 
	 * @param syncedUntil the timestamp
	 */
	public void setSyncedUntil(Long syncedUntil) {
		this.syncedUntil = syncedUntil;
	}

	/**
	 * Set the {@link List} of session which must be uploaded.
	 * 
	 * @param uploadSessions the session list
	 */
	public void setUploadSessions(List<RunSessionUploadRequest> uploadSessions) {
		// The given list is stored without copying. Null is accepted.
		this.uploadSessions = uploadSessions;
	}

	@Override
	public String toString() {
		// Every field is printed, including the whole upload list through its own toString, so the
		// output grows with the number of sessions.
		return "SyncSessionRequest [page=" + page + 
								", perPage=" + perPage + 
								", lastUpdatedAt=" + lastUpdatedAt + 
								", syncedUntil=" + syncedUntil + 
								", includeGpsTrace="+ includeGpsTrace + 
								", includeHeartRateTrace=" + includeHeartRateTrace + 
								", includeStepTrace=" + includeStepTrace + 
								", includeCadenceTrace=" + includeCadenceTrace + 
								", includeSpeedTrace=" + includeSpeedTrace + 
								", includeElevationTrace=" + includeElevationTrace + 
								", uploadSessions=" + uploadSessions + "]";
	}
}
