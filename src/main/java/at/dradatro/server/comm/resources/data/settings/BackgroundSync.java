/*
 * Holds three long settings for background synchronisation in a plain mutable bean, read and
 * written through paired getters and setters or filled at once by the three-argument constructor.
 * Because the fields are primitives, each is 0 after the no-arg constructor until set, so a zero
 * cannot be told apart from a value that was never assigned.
 */
package at.dradatro.server.comm.resources.data.settings;

public class BackgroundSync {

	private long backgroundSyncGuardIntervalDuration;

	private long backgroundSyncWindowDuration;

	private long backgroundSyncUtcOffset;

	public BackgroundSync() {
	}

	public long getBackgroundSyncGuardIntervalDuration() {
		return backgroundSyncGuardIntervalDuration;
	}

	public long getBackgroundSyncUtcOffset() {
		return backgroundSyncUtcOffset;
	}

	public long getBackgroundSyncWindowDuration() {
		return backgroundSyncWindowDuration;
	}

	public void setBackgroundSyncGuardIntervalDuration(long backgroundSyncGuardIntervalDuration) {
		this.backgroundSyncGuardIntervalDuration = backgroundSyncGuardIntervalDuration;
	}

	public void setBackgroundSyncUtcOffset(long backgroundSyncUtcOffset) {
		this.backgroundSyncUtcOffset = backgroundSyncUtcOffset;
	}

	public void setBackgroundSyncWindowDuration(long backgroundSyncWindowDuration) {
		this.backgroundSyncWindowDuration = backgroundSyncWindowDuration;
	}

	/**
	 * Arguments run guard interval, then window, then UTC offset; all three are long, so passing
	 * the two durations in swapped order still compiles without any error.
	 */
	public BackgroundSync(long backgroundSyncGuardIntervalDuration, long backgroundSyncWindowDuration, long backgroundSyncUtcOffset) {
		this.backgroundSyncGuardIntervalDuration = backgroundSyncGuardIntervalDuration;
		this.backgroundSyncWindowDuration = backgroundSyncWindowDuration;
		this.backgroundSyncUtcOffset = backgroundSyncUtcOffset;
	}
}
