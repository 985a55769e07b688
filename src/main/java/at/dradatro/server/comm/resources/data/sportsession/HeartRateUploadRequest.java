/*
 * Carries a heart-rate upload: a trace string together with average and maximum values, all
 * optional and null until set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class HeartRateUploadRequest {

	private Integer avgHeartRate;
	private String heartRateTrace;
	private Integer maxHeartRate;

	public Integer getAvgHeartRate() {
		return this.avgHeartRate;
	}

	public String getHeartRateTrace() {
		return this.heartRateTrace;
	}

	public Integer getMaxHeartRate() {
		return this.maxHeartRate;
	}

	public void setAvgHeartRate(Integer avgHeartRate) {
		this.avgHeartRate = avgHeartRate;
	}

	public void setHeartRateTrace(String heartRateTrace) {
		this.heartRateTrace = heartRateTrace;
	}

	public void setMaxHeartRate(Integer maxHeartRate) {
		this.maxHeartRate = maxHeartRate;
	}

	@Override
	public String toString() {
		// Shows the trace only by its length. A null trace and an empty trace both show
		// heartRateTraceLength=0, while a 500-character trace shows 500.
		return "HeartRateUploadRequest [heartRateTraceLength="
				+ (this.heartRateTrace == null ? 0 : this.heartRateTrace.length()) + ", avgHeartRate="
				+ this.avgHeartRate + ", maxHeartRate=" + this.maxHeartRate + "]";
	}
}
