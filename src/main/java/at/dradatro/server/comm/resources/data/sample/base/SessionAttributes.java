/*
 * Adds an end time and its timezone offset to a session's sample attributes; both are boxed and
 * stay null until set.
 */
package at.dradatro.server.comm.resources.data.sample.base;

public abstract class SessionAttributes extends SampleAttributes {

	private Long	endTime;
	private Integer	endTimeTimezoneOffset;

	public Long getEndTime() {
		return endTime;
	}

	public Integer getEndTimeTimezoneOffset() {
		return endTimeTimezoneOffset;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setEndTimeTimezoneOffset(Integer endTimeTimezoneOffset) {
		this.endTimeTimezoneOffset = endTimeTimezoneOffset;
	}

}
