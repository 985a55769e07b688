/*
 * Holds one queued voice clip, identified by a command name and a path, together with its playback
 * options: repeatable, ducking, power song, version and title. It also carries a guard period with
 * a lower bound and an expiry time computed from a time-to-live in seconds. After playback,
 * onCommandSuccessfullyPlayed notifies the listener, if one is set.
 */
package com.dradatro.android.voicefeedback;

import java.io.File;

public class VoiceCommand {

	public static interface VoiceCommandStatusListener {
		public void onVoiceFeedbackPlayed(VoiceCommand command);
	}

	/**
	 * Floor for the guard period; setGuardPeriod ignores any value that is not above it.
	 */
	private static long MIN_GUARD_PERIOD = 800;
	private static int DEFAULT_TTL = 50;

	private String command;
	private String path;
	private String version = "";
	private String powersongTitle = "";
	private long guardPeriod = MIN_GUARD_PERIOD;
	/**
	 * Set when the object is created, so by default a command expires 50 seconds after
	 * construction; setExpirationTime restarts the count from the time it is called.
	 */
	private long expirationTime = System.currentTimeMillis() + (DEFAULT_TTL * 1000);
	private boolean isRepeatable = true;
	private boolean isPowerSong = false;
	private boolean isDuckingAllowed = true;

	private VoiceCommandStatusListener listener;

	public VoiceCommand(final String command, final String path) {
		this.command = command;
		this.path = path;
	}

	public VoiceCommand(final String command, final String path, final boolean isRepeatable) {
		this(command, path);
		this.isRepeatable = isRepeatable;
	}

	public VoiceCommand(final String command, final String path, final boolean isRepeatable, final boolean isDuckingAllowed) {
		this(command, path, isRepeatable);
		this.isDuckingAllowed = isDuckingAllowed;
	}

	public VoiceCommand(final String command, final String path, final String version) {
		this(command, path);
		this.version = version;
	}

	public VoiceCommand(final String command, final String path, final String version, final boolean isRepeatable) {
		this(command, path, version);
		this.isRepeatable = isRepeatable;
	}

	// ==================== Compare ====================
	public boolean equals(final VoiceCommand element) {
		// Compares the path ignoring case and the command case-sensitively. This method overloads
		// rather than overrides Object.equals, so it applies only when the argument's static type
		// is VoiceCommand.
		if (element.getPath().equalsIgnoreCase(this.path)) {
			if (element.getCommand().equals(this.command)) {
				return true;
			}
		}
		return false;
	}

	// ==================== Getter & Setter ====================
	public String getCommand() {
		return this.command;
	}

	public long getGuardPeriod() {
		return this.guardPeriod;
	}

	public String getPath() {
		return this.path;
	}

	public String getPowersongTitle() {
		return this.powersongTitle;
	}

	public String getVersion() {
		return this.version;
	}

	public boolean hasExpired() {
		// True only strictly after expirationTime; at the exact millisecond the command is still
		// valid.
		return System.currentTimeMillis() > this.expirationTime;
	}

	public boolean isDuckingAllowed() {
		return this.isDuckingAllowed;
	}

	public boolean isPowerSong() {
		return this.isPowerSong;
	}

	public boolean isRepeatable() {
		return this.isRepeatable;
	}

	public void onCommandSuccessfullyPlayed() {
		if (this.listener != null) {
			this.listener.onVoiceFeedbackPlayed(this);
		}
	}

	public void setCommand(final String command) {
		this.command = command;
	}

	public void setExpirationTime(final long TTL) {
		// TTL is in seconds; for example 10 sets the expiry 10000 ms after now.
		this.expirationTime = System.currentTimeMillis() + (TTL * 1000);
	}

	public void setGuardPeriod(final int guardPeriod) {
		// Values at or below 800 are dropped and the previous guard period is kept.
		if (guardPeriod > MIN_GUARD_PERIOD) {
			this.guardPeriod = guardPeriod;
		}
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public void setPowerSong(final boolean isPowerSong) {
		this.isPowerSong = isPowerSong;
	}

	public void setPowersongTitle(final String powersongTitle) {
		this.powersongTitle = powersongTitle;
	}

	public void setRepeatable(final boolean isRepeatable) {
		this.isRepeatable = isRepeatable;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void setVoiceFeedbackListener(final VoiceCommandStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		// Joins path and command with the platform separator, for example "dir" and "clip" become
		// "dir/clip" on Unix-like systems.
		return this.path + File.separator + this.command;
	}
}
