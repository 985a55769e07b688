/*
 * Carries a goal's values. These are start, achievement, creation, update and deletion timestamps,
 * timezone offsets for the start, the achievement and the year, and a status, lock version,
 * numeric value and year. All fields are boxed types, so null means unset. Getters and setters
 * pass values through unchanged. Gson handles createdAt, deletedAt and updatedAt through
 * ExcludeIfNullAdapterLong and the other fields in its default way.
 */
package at.dradatro.server.comm.resources.users.data.user;

import at.dradatro.server.comm.resources.data.jsonapi.v1.Attributes;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;

public class GoalAttributes extends Attributes {

	private Long achievedAt;
	/**
	 * This offset is a Long, while the start and year offsets are Integer. Callers converting
	 * between them must take care of the type difference.
	 */
	private Long achievedAtTimezoneOffset;
	/**
	 * The adapter annotation applies only to the field directly below it. Adding a new timestamp
	 * does not inherit it.
	 */
	@JsonAdapter(ExcludeIfNullAdapterLong.class)
	private Long createdAt;
	@JsonAdapter(ExcludeIfNullAdapterLong.class)
	private Long deletedAt;
	private Integer goalStatus;
	/**
	 * The lock version is stored and returned as given. Nothing in this class increments or
	 * compares it.
	 */
	private Integer lockVersion;
	private Long startedAt;
	private Integer startedAtTimezoneOffset;
	@JsonAdapter(ExcludeIfNullAdapterLong.class)
	private Long updatedAt;
	private Float value;
	private Integer year;
	private Integer yearTimezoneOffset;

	public Long getAchievedAt() {
		return this.achievedAt;
	}

	public Long getAchievedAtTimezoneOffset() {
		return this.achievedAtTimezoneOffset;
	}

	public Long getCreatedAt() {
		return this.createdAt;
	}

	public Long getDeletedAt() {
		return this.deletedAt;
	}

	public Integer getGoalStatus() {
		return this.goalStatus;
	}

	public Integer getLockVersion() {
		return this.lockVersion;
	}

	public Long getStartedAt() {
		return this.startedAt;
	}

	public Integer getStartedAtTimezoneOffset() {
		return this.startedAtTimezoneOffset;
	}

	public Long getUpdatedAt() {
		return this.updatedAt;
	}

	public Float getValue() {
		return this.value;
	}

	public Integer getYear() {
		return this.year;
	}

	public Integer getYearTimezoneOffset() {
		return this.yearTimezoneOffset;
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

}
