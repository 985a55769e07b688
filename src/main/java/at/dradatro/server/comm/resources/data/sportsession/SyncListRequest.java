/*
 * Requests a session sync list as an optional dateFrom and dateTo range plus a Vector of
 * RunSessionSyncRequestItem entries, all null until set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import java.util.Vector;

public class SyncListRequest {

	private Long dateFrom;
	private Long dateTo;
	private Vector<RunSessionSyncRequestItem> runSessions;

	public SyncListRequest() {
	}

	public Long getDateFrom() {
		return this.dateFrom;
	}

	public Long getDateTo() {
		return this.dateTo;
	}

	public Vector<RunSessionSyncRequestItem> getRunSessions() {
		return this.runSessions;
	}

	public void setDateFrom(Long dateFrom) {
		this.dateFrom = dateFrom;
	}

	public void setDateTo(Long dateTo) {
		this.dateTo = dateTo;
	}

	public void setRunSessions(Vector<RunSessionSyncRequestItem> runSessions) {
		this.runSessions = runSessions;
	}

	/**
	 * Stores the given Vector reference without copying it and leaves dateFrom and dateTo null.
	 */
	public SyncListRequest(Vector<RunSessionSyncRequestItem> runSessions) {
		this.runSessions = runSessions;
	}
}
