package at.dradatro.server.comm.resources.data.settings;

/**
 * When the server lets a session pause by itself: whether at all, and the GPS accuracy to enter and leave the pause.
 */
public class AutoPause {

	private Integer minGpsAccuracyEnter;
	private Integer minGpsAccuracyExit;
	private Boolean allowed;

	public Integer getMinGpsAccuracyEnter() {
		return minGpsAccuracyEnter;
	}

	public void setMinGpsAccuracyEnter(Integer minGpsAccuracyEnter) {
		this.minGpsAccuracyEnter = minGpsAccuracyEnter;
	}

	public Integer getMinGpsAccuracyExit() {
		return minGpsAccuracyExit;
	}

	public void setMinGpsAccuracyExit(Integer minGpsAccuracyExit) {
		this.minGpsAccuracyExit = minGpsAccuracyExit;
	}

	public Boolean getAllowed() {
		return allowed;
	}

	public void setAllowed(Boolean allowed) {
		this.allowed = allowed;
	}
}
