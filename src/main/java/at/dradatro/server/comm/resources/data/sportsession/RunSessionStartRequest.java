/*
 * Carries what a client sends when a session starts. This covers the start time, sport type, route
 * and sample references, sharing and cheering choices, the fb token and message id, a sharing
 * token and an optional ExtendedSportSessionData block. Every field is a wrapper or reference type
 * left null until set, so an absent flag stays null rather than false. The class declares no
 * constructor, so Java supplies the public no-arg one.
 */
package at.dradatro.server.comm.resources.data.sportsession;

public class RunSessionStartRequest {

	/**
	 * Boolean flags have three states: true, false, or null when not sent. Unboxing a null flag
	 * into a boolean throws NullPointerException.
	 */
	private Boolean allowCheering;
	private ExtendedSportSessionData extendedData;
	private String fbAccessToken;
	private String fbMessageId;
	private Boolean requestRetry;
	private String routeId;
	private String sampleId;
	private Boolean shareOnlyWithFriends;
	private String sharingToken;
	private Integer sportTypeId;
	private Long startTime;

	public Boolean getAllowCheering() {
		return allowCheering;
	}

	public ExtendedSportSessionData getExtendedData() {
		return extendedData;
	}

	public String getFbAccessToken() {
		return fbAccessToken;
	}

	public String getFbMessageId() {
		return fbMessageId;
	}

	public Boolean getRequestRetry() {
		return requestRetry;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getSampleId() {
		return sampleId;
	}

	public Boolean getShareOnlyWithFriends() {
		return shareOnlyWithFriends;
	}

	public String getSharingToken() {
		return sharingToken;
	}

	public Integer getSportTypeId() {
		return sportTypeId;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setAllowCheering(Boolean allowCheering) {
		this.allowCheering = allowCheering;
	}

	public void setExtendedData(ExtendedSportSessionData extendedData) {
		this.extendedData = extendedData;
	}

	public void setFbAccessToken(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}

	public void setFbMessageId(String fbMessageId) {
		this.fbMessageId = fbMessageId;
	}

	public void setRequestRetry(Boolean requestRetry) {
		this.requestRetry = requestRetry;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	public void setShareOnlyWithFriends(Boolean shareOnlyWithFriends) {
		this.shareOnlyWithFriends = shareOnlyWithFriends;
	}

	public void setSharingToken(String sharingToken) {
		this.sharingToken = sharingToken;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so an unset one shows as 'null' while
		// wrapper fields show a bare null; extendedData is rendered through its own toString.
		return "RunSessionStartRequest{" +
				"startTime=" + startTime +
				", sportTypeId=" + sportTypeId +
				", allowCheering=" + allowCheering +
				", shareOnlyWithFriends=" + shareOnlyWithFriends +
				", fbAccessToken='" + fbAccessToken + '\'' +
				", requestRetry=" + requestRetry +
				", routeId='" + routeId + '\'' +
				", extendedData=" + extendedData +
				", sampleId='" + sampleId + '\'' +
				", fbMessageId='" + fbMessageId + '\'' +
				", sharingToken='" + sharingToken + '\'' +
				'}';
	}
}
