/*
 * Collects the outcome of one sync run: flags for full sync, changes, deletions, errors and
 * completion, plus the range of versions seen. The setters fill it in, and only completion and the
 * highest version have getters.
 */
package com.dradatro.android.sample.interfaces;

public class SyncResponseData {

	private boolean fullSync = false;
	private boolean hasChanges = false;
	private boolean hasDeletions = false;
	private boolean hasErrors = false;
	private boolean complete = false;

	/**
	 * Starts at Long.MAX_VALUE, which is above any real version; only setMinVersion changes it.
	 */
	private long minVersion = Long.MAX_VALUE;
	/**
	 * Starts at -1, below any real version, until setMaxVersion records one.
	 */
	private long maxVersion = -1;

	public boolean isComplete() {
		return complete;
	}

	public long getMaxVersion() {
		return maxVersion;
	}

    public void setMinVersion(long minVersion) {
        this.minVersion = minVersion;
    }

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
    }

    public void setMaxVersion(long maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setHasDeletions(boolean hasDeletions) {
        this.hasDeletions = hasDeletions;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setFullSync(boolean fullSync) {
        this.fullSync = fullSync;
    }
}
