/*
 * Holds a goal's attributes as nullable boxed fields: timestamps and their timezone offsets, a
 * status code, a lock version, a float value and a year. Each field is written and read on its own
 * through its setter and getter, and toString joins all twelve into one line for logging. No field
 * is checked here or derived from another.
 */
package at.dradatro.server.comm.resources.data.goals;

public class MeGoalAttributes {

	/**
	 * Every field is a wrapper type, so null marks a value that was never set; unboxing a null
	 * getter result into a primitive throws NullPointerException.
	 */
	private Long achievedAt;
	private Long achievedAtTimezoneOffset;
	private Long createdAt;
	private Long deletedAt;
	/**
	 * Kept as a raw integer code; nothing here maps it to named states.
	 */
	private Integer goalStatus;
	private Integer lockVersion;
	private Long startedAt;
	private Integer startedAtTimezoneOffset;
	private Long updatedAt;
	/**
	 * A Float keeps only about seven significant decimal digits, so large or very precise goal
	 * values are rounded when stored.
	 */
	private Float value;
	private Integer year;
	private Integer yearTimezoneOffset;

	public Long getAchievedAt() {
		return achievedAt;
	}

	public Long getAchievedAtTimezoneOffset() {
		return achievedAtTimezoneOffset;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public Long getDeletedAt() {
		return deletedAt;
	}

	public Integer getGoalStatus() {
		return goalStatus;
	}

	public Integer getLockVersion() {
		return lockVersion;
	}

	public Long getStartedAt() {
		return startedAt;
	}

	public Integer getStartedAtTimezoneOffset() {
		return startedAtTimezoneOffset;
	}

	public Long getUpdatedAt() {
		return updatedAt;
	}

	public Float getValue() {
		return value;
	}

	public Integer getYear() {
		return year;
	}

	public Integer getYearTimezoneOffset() {
		return yearTimezoneOffset;
	}

	public void setAchievedAt(Long achievedAt) {
		this.achievedAt = achievedAt;
	}

	public void setAchievedAtTimezoneOffset(Long achievedAtTimezoneOffset) {
		this.achievedAtTimezoneOffset = achievedAtTimezoneOffset;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public void setDeletedAt(Long deletedAt) {
		this.deletedAt = deletedAt;
	}

	public void setGoalStatus(Integer goalStatus) {
		this.goalStatus = goalStatus;
	}

	public void setLockVersion(Integer lockVersion) {
		this.lockVersion = lockVersion;
	}

	public void setStartedAt(Long startedAt) {
		this.startedAt = startedAt;
	}

	public void setStartedAtTimezoneOffset(Integer startedAtTimezoneOffset) {
		this.startedAtTimezoneOffset = startedAtTimezoneOffset;
	}

	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public void setYearTimezoneOffset(Integer yearTimezoneOffset) {
		this.yearTimezoneOffset = yearTimezoneOffset;
	}

	@Override
	public String toString() {
		// Uses name=value pairs separated by ", " inside braces, and the text opens with
		// "GoalAttributes{" rather than the class name. Fields print in a different order from
		// their declarations and end with deletedAt. With only value set to 10.0, the text
		// contains "value=10.0" and every other field reads "null".
		StringBuilder builder = new StringBuilder();
		builder.append("GoalAttributes{");
		builder.append("year=").append(year);
		builder.append(", yearTimezoneOffset=").append(yearTimezoneOffset);
		builder.append(", value=").append(value);
		builder.append(", lockVersion=").append(lockVersion);
		builder.append(", startedAt=").append(startedAt);
		builder.append(", startedAtTimezoneOffset=").append(startedAtTimezoneOffset);
		builder.append(", achievedAt=").append(achievedAt);
		builder.append(", achievedAtTimezoneOffset=").append(achievedAtTimezoneOffset);
		builder.append(", goalStatus=").append(goalStatus);
		builder.append(", createdAt=").append(createdAt);
		builder.append(", updatedAt=").append(updatedAt);
		builder.append(", deletedAt=").append(deletedAt).append('}');
		return builder.toString();
	}

}
