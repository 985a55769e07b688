/*
 * Carries a step-rate upload: a trace string with average and maximum step frequency, all optional
 * and null until set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class StepRateUploadRequest {

	private Integer avgStepFrequency;
	private Integer maxStepFrequency;
	private String stepRateTrace;

	public Integer getAvgStepFrequency() {
		return avgStepFrequency;
	}

	public Integer getMaxStepFrequency() {
		return maxStepFrequency;
	}

	public String getStepRateTrace() {
		return stepRateTrace;
	}

	public void setAvgStepFrequency(Integer avgStepFrequency) {
		this.avgStepFrequency = avgStepFrequency;
	}

	public void setMaxStepFrequency(Integer maxStepFrequency) {
		this.maxStepFrequency = maxStepFrequency;
	}

	public void setStepRateTrace(String stepRateTrace) {
		this.stepRateTrace = stepRateTrace;
	}

	@Override
	public String toString() {
		// Prints the full trace text rather than its length, so the output grows with the trace; a
		// null trace shows as null.
		return "StepRateUploadRequest [stepRateTrace="
				+ stepRateTrace + ", avgStepFrequency="
				+ avgStepFrequency + ", maxStepFrequency="
				+ maxStepFrequency + "]";
	}
}
