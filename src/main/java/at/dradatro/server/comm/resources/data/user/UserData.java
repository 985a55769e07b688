/*
 * Holds a user's profile as a serializable bean. It covers the name; height, weight and fat ratio,
 * with flags for whether they are defaults; birthday, locale and unit settings; avatar URLs and
 * roles; account and membership state; subscriptions and sport devices; contact details with their
 * validity and confirmation flags; and several identifiers. Almost every getter and setter moves
 * one boxed value or reference straight through, so unset values read back as null. The creation
 * time is kept as epoch milliseconds and converted to and from java.util.Date, and the migration
 * state setter turns an empty string into null.
 */
package at.dradatro.server.comm.resources.data.user;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserData implements Serializable {
	/**
	 * Byte constants of the same type as the boxed unit field; 0 and 1 are the only values
	 * declared here.
	 */
	public static final byte DISTANCE_UNIT_METRIC = 0;
	public static final byte DISTANCE_UNIT_IMPERIAL = 1;

	private String firstName;
	private String lastName;
	private Float height;
	/**
	 * The Boolean flags are boxed, so besides true and false they are null when never set; code
	 * that unboxes one, for example in an if condition, throws NullPointerException on null.
	 */
	private Boolean isDefaultHeight;
	private Float weight;
	private Float fatRatio;
	private Boolean isDefaultWeight;
	private String gender;
	private Long birthday;
	private String countryCode;
	private String locale;
	/**
	 * A boxed Byte, so setUnit(null) clears it, while the byte constants above box automatically
	 * when passed to setUnit.
	 */
	private Byte unit;
	
	private String avatarUrl;
	private String avatarUrlMedium;
	private String avatarUrlSmall;
	/**
	 * The list is stored and returned as the same reference without a copy, so a caller that
	 * changes the list from getRoles changes this object's roles.
	 */
	private List<String> roles;
	private Integer activityLevel;
	private Boolean isDefaultActivityLevel;
	private Integer weightUnit;
	private Integer temperatureUnit;
	private Integer liquidUnit;
	private Boolean agbAccepted;
	private Boolean hasFirstLoginDialogCompleted;
	private Integer id;
	private String localytics;
	private String membershipStatus;
	private Boolean registered;
	/**
	 * Epoch milliseconds as a Long rather than a Date, so no Date handed in or out can change the
	 * stored value later; null means unset.
	 */
	private Long createdAt;
	
	private List<SubscriptionData> subscriptions;
	private List<at.dradatro.server.comm.resources.data.user.v2.UserSportDevice> sportDevices;

	private String email;
	private Boolean isEmailConfirmed;
	private Boolean emailValid;

	private String docomoUserId;
	private Integer docomoContractStatus;

	private String uidt;
	
	private String guid;
	private String timeZone;
	private Boolean birthdayEstimated;
	private String acquisitionSource;
	private String serviceRegion;
	private String phone;
	private Boolean phoneValid;
	private Boolean isPhoneConfirmed;
	/**
	 * Only setAicMigrationState assigns this field, so it is either null or a non-empty string.
	 */
	private String aicMigrationState;
	
	public String getAcquisitionSource() {
		return acquisitionSource;
	}

	public Integer getActivityLevel() {
		return activityLevel;
	}

	public Boolean getAgbAccepted() {
		return agbAccepted;
	}
	
	public String getAicMigrationState() {
		return aicMigrationState;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAvatarUrlMedium() {
		return avatarUrlMedium;
	}

	public String getAvatarUrlSmall() {
		return avatarUrlSmall;
	}

	public Long getBirthday() {
		return birthday;
	}

	public Boolean getBirthdayEstimated() {
		return birthdayEstimated;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Builds a fresh Date from the stored milliseconds on each call, so changing the returned Date
	 * leaves the stored value as it was. The null check avoids unboxing a missing value. Example:
	 * after setCreatedAt(new Date(1500)), each call returns a new Date holding 1500 ms.
	 */
	public Date getCreatedAt() {
		if (createdAt == null) {
			return null;
		}
		return new Date(createdAt);
	}

	/**
	 * Gives the raw stored Long, the same number that getCreatedAt wraps in a Date; null when
	 * unset.
	 */
	public Long getCreatedAtMillis() {
		return createdAt;
	}

	public Integer getDocomoContractStatus() {
		return docomoContractStatus;
	}

	public String getDocomoUserId() {
		return docomoUserId;
	}

	public String getEmail() {
		return email;
	}

	public Boolean getEmailValid() {
		return emailValid;
	}

	public Float getFatRatio() {
		return fatRatio;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public String getGuid() {
		return guid;
	}

	public Boolean getHasFirstLoginDialogCompleted() {
		return hasFirstLoginDialogCompleted;
	}

	public Float getHeight() {
		return height;
	}

	public Integer getId() {
		return id;
	}

	public Boolean getIsDefaultActivityLevel() {
		return isDefaultActivityLevel;
	}

	public Boolean getIsDefaultHeight() {
		return isDefaultHeight;
	}

	public Boolean getIsDefaultWeight() {
		return isDefaultWeight;
	}

	public Boolean getIsEmailConfirmed() {
		return isEmailConfirmed;
	}

	public Boolean getIsPhoneConfirmed() {
		return isPhoneConfirmed;
	}

	public String getLastName() {
		return lastName;
	}

	public Integer getLiquidUnit() {
		return liquidUnit;
	}

	public String getLocale() {
		return locale;
	}

	public String getLocalytics() {
		return localytics;
	}

	public String getMembershipStatus() {
		return membershipStatus;
	}
	
	public String getPhone() {
		return phone;
	}

	public Boolean getPhoneValid() {
		return phoneValid;
	}

	public Boolean getRegistered() {
		return registered;
	}

	public List<String> getRoles() {
		return roles;
	}

	public String getServiceRegion() {
		return serviceRegion;
	}

	public List<SubscriptionData> getSubscriptions() {
		return subscriptions;
	}

	public List<at.dradatro.server.comm.resources.data.user.v2.UserSportDevice> getSportDevices() {
		return sportDevices;
	}

	public Integer getTemperatureUnit() {
		return temperatureUnit;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getUidt() {
		return uidt;
	}

	public Byte getUnit() {
		return unit;
	}

	public Float getWeight() {
		return weight;
	}

	public Integer getWeightUnit() {
		return weightUnit;
	}

	public void setAcquisitionSource(String acquisitionSource) {
		this.acquisitionSource = acquisitionSource;
	}

	public void setActivityLevel(Integer activityLevel) {
		this.activityLevel = activityLevel;
	}

	public void setAgbAccepted(Boolean agbAccepted) {
		this.agbAccepted = agbAccepted;
	}
	
	public void setAicMigrationState(String aicMigrationState) {
		// Empty text is stored as null, so the getter returns null for both. Only a zero-length
		// string is treated this way: a string of one space is kept as it is. Example:
		// setAicMigrationState("") followed by getAicMigrationState() yields null.
		if (aicMigrationState == null || aicMigrationState.isEmpty()) {
			this.aicMigrationState = null;
		} else {
			this.aicMigrationState = aicMigrationState;
		}
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setAvatarUrlMedium(String avatarUrlMedium) {
		this.avatarUrlMedium = avatarUrlMedium;
	}

	public void setAvatarUrlSmall(String avatarUrlSmall) {
		this.avatarUrlSmall = avatarUrlSmall;
	}

	public void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public void setBirthdayEstimated(Boolean birthdayEstimated) {
		this.birthdayEstimated = birthdayEstimated;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Copies only the milliseconds out of the given Date, so later changes to that Date do not
	 * reach this object; null clears the value. Example: a Date at 86400000 ms stores 86400000L,
	 * which getCreatedAtMillis then returns.
	 */
	public void setCreatedAt(Date date) {
		if (date == null) {
			this.createdAt = null;
		} else {
			this.createdAt = date.getTime();
		}
	}

	public void setDocomoContractStatus(Integer docomoContractStatus) {
		this.docomoContractStatus = docomoContractStatus;
	}

	public void setDocomoUserId(String docomoUserId) {
		this.docomoUserId = docomoUserId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailValid(Boolean emailValid) {
		this.emailValid = emailValid;
	}

	public void setFatRatio(Float fatRatio) {
		this.fatRatio = fatRatio;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHasFirstLoginDialogCompleted(Boolean hasFirstLoginDialogCompleted) {
		this.hasFirstLoginDialogCompleted = hasFirstLoginDialogCompleted;
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDefaultActivityLevel(Boolean isDefaultActivityLevel) {
		this.isDefaultActivityLevel = isDefaultActivityLevel;
	}

	public void setIsDefaultHeight(Boolean isDefaultHeight) {
		this.isDefaultHeight = isDefaultHeight;
	}

	public void setIsDefaultWeight(Boolean isDefaultWeight) {
		this.isDefaultWeight = isDefaultWeight;
	}

	public void setIsEmailConfirmed(Boolean isEmailConfirmed) {
		this.isEmailConfirmed = isEmailConfirmed;
	}

	public void setIsPhoneConfirmed(Boolean isPhoneConfirmed) {
		this.isPhoneConfirmed = isPhoneConfirmed;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLiquidUnit(Integer liquidUnit) {
		this.liquidUnit = liquidUnit;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setLocalytics(String localytics) {
		this.localytics = localytics;
	}

	public void setMembershipStatus(String membershipStatus) {
		this.membershipStatus = membershipStatus;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneValid(Boolean phoneValid) {
		this.phoneValid = phoneValid;
	}

	public void setRegistered(Boolean registered) {
		this.registered = registered;
	}

	/**
	 * Keeps the caller's list itself rather than a copy; passing null makes getRoles return null.
	 */
	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public void setServiceRegion(String serviceRegion) {
		this.serviceRegion = serviceRegion;
	}

	/**
	 * Like setRoles, this stores the list reference without copying it.
	 */
	public void setSubscriptions(List<SubscriptionData> subscriptions) {
		this.subscriptions = subscriptions;
	}

	public void setTemperatureUnit(Integer temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setUidt(String uidt) {
		this.uidt = uidt;
	}

	public void setUnit(Byte unit) {
		this.unit = unit;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public void setWeightUnit(Integer weightUnit) {
		this.weightUnit = weightUnit;
	}
	
	@Override
	public String toString() {
		// Prints createdAt as its raw millisecond number rather than as a date. A field appears in
		// the output only because it is listed here, so a new field must be added by hand.
		return "UserData [firstName=" + firstName + ", lastName=" + lastName + ", height=" + height + ", isDefaultHeight=" + isDefaultHeight + ", weight=" + weight + ", fatRatio=" + fatRatio + ", isDefaultWeight=" + isDefaultWeight + ", gender=" + gender + ", birthday=" + birthday + ", countryCode=" + countryCode + ", locale=" + locale + ", unit=" + unit + ", avatarUrl=" + avatarUrl + ", avatarUrlMedium=" + avatarUrlMedium + ", avatarUrlSmall=" + avatarUrlSmall + ", roles=" + roles + ", activityLevel=" + activityLevel + ", isDefaultActivityLevel=" + isDefaultActivityLevel + ", weightUnit=" + weightUnit + ", temperatureUnit=" + temperatureUnit + ", liquidUnit=" + liquidUnit + ", agbAccepted=" + agbAccepted + ", hasFirstLoginDialogCompleted=" + hasFirstLoginDialogCompleted + ", id=" + id + ", localytics=" + localytics + ", membershipStatus=" + membershipStatus + ", registered=" + registered + ", createdAt=" + createdAt + ", subscriptions=" + subscriptions + ", email=" + email + ", isEmailConfirmed=" + isEmailConfirmed + ", emailValid=" + emailValid + ", docomoUserId=" + docomoUserId + ", docomoContractStatus=" + docomoContractStatus + ", uidt=" + uidt + ", guid=" + guid + ", timeZone=" + timeZone + ", acquisitionSource=" + acquisitionSource + ", serviceRegion=" + serviceRegion + ", phone=" + phone + ", phoneValid=" + phoneValid + ", isPhoneConfirmed=" + isPhoneConfirmed + ", aicMigrationState=" + aicMigrationState + "]";
	}
}
