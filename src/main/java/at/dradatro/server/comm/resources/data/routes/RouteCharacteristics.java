/*
 * Holds four nullable integer bounds, the minimum and maximum distance and elevation gain, with
 * accessors and a toString.
 */
package at.dradatro.server.comm.resources.data.routes;

public class RouteCharacteristics {

	/**
	 * No rule here ties a max to its min, so a max below the min is stored as given; null means
	 * the bound is unset.
	 */
	private Integer maxDistance;
	private Integer maxElevationGain;
	private Integer minDistance;
	private Integer minElevationGain;

	public Integer getMaxDistance() {
		return maxDistance;
	}

	public Integer getMaxElevationGain() {
		return maxElevationGain;
	}

	public Integer getMinDistance() {
		return minDistance;
	}

	public Integer getMinElevationGain() {
		return minElevationGain;
	}

	public void setMaxDistance(Integer maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setMaxElevationGain(Integer maxElevationGain) {
		this.maxElevationGain = maxElevationGain;
	}

	public void setMinDistance(Integer minDistance) {
		this.minDistance = minDistance;
	}

	public void setMinElevationGain(Integer minElevationGain) {
		this.minElevationGain = minElevationGain;
	}

	@Override
	public String toString() {
		// For example, minDistance 5 with the rest unset prints "RouteCharacteristics
		// [minDistance=5, maxDistance=null, minElevationGain=null, maxElevationGain=null]".
		StringBuilder builder = new StringBuilder();
		builder.append("RouteCharacteristics [minDistance=");
		builder.append(minDistance);
		builder.append(", maxDistance=");
		builder.append(maxDistance);
		builder.append(", minElevationGain=");
		builder.append(minElevationGain);
		builder.append(", maxElevationGain=");
		builder.append(maxElevationGain);
		builder.append("]");
		return builder.toString();
	}
}
