package at.dradatro.server.comm.resources.data.settings;

/**
 * How live tracking sends locations: how many at most and how often (seconds).
 */
public class LiveTracking {

	private Integer maxNumberOfLocations;
	private Integer updateInterval;

	public Integer getMaxNumberOfLocations() {
		return maxNumberOfLocations;
	}

	public void setMaxNumberOfLocations(Integer maxNumberOfLocations) {
		this.maxNumberOfLocations = maxNumberOfLocations;
	}

	public Integer getUpdateInterval() {
		return updateInterval;
	}

	public void setUpdateInterval(Integer updateInterval) {
		this.updateInterval = updateInterval;
	}
}
