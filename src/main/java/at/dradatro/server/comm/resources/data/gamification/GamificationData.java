/*
 * Groups what a gamification exchange carries: app data, resource data, a reply-with value, a
 * locale and two Long time values. All of them are nullable and set independently. toString
 * renders each nested object through its own toString.
 */
package at.dradatro.server.comm.resources.data.gamification;

public class GamificationData {

	private GamificationAppData appData;
	/**
	 * Boxed, so null marks an unset value rather than 0.
	 */
	private Long lastUpdatedAt;
	private String locale;
	private GamificationReplyWith replyWith;
	private GamificationResourceData resourceData;

	/**
	 * Kept apart from lastUpdatedAt; both are nullable Longs, and neither setter reads the other.
	 */
	private Long resourceTimestamp;
	
	public GamificationAppData getAppData() {
		return appData;
	}
	
	public Long getLastUpdatedAt() {
		return lastUpdatedAt;
	}
	
	public String getLocale() {
		return locale;
	}
	
	public GamificationReplyWith getReplyWith() {
		return replyWith;
	}
	
	public GamificationResourceData getResourceData() {
		return resourceData;
	}
	
	public Long getResourceTimestamp() {
		return resourceTimestamp;
	}
	
	public void setAppData(GamificationAppData appData) {
		this.appData = appData;
	}
	
	public void setLastUpdatedAt(Long lastUpdatedAt) {
		this.lastUpdatedAt = lastUpdatedAt;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	public void setReplyWith(GamificationReplyWith replyWith) {
		this.replyWith = replyWith;
	}

	public void setResourceData(GamificationResourceData resourceData) {
		this.resourceData = resourceData;
	}
	
	public void setResourceTimestamp(Long resourceTimestamp) {
		this.resourceTimestamp = resourceTimestamp;
	}

	@Override
	public String toString() {
		// Fields print in a different order than declared, with lastUpdatedAt first and locale
		// last. Null fields show as null.
		StringBuilder builder = new StringBuilder();
		builder.append("GamificationData [lastUpdatedAt=")
				.append(lastUpdatedAt)
				.append(", replyWith=")
				.append(replyWith)
				.append(", appData=")
				.append(appData)
				.append(", resourceData=")
				.append(resourceData)
				.append(", resourceTimestamp=")
				.append(resourceTimestamp)
				.append(", locale=")
				.append(locale)
				.append("]");
		return builder.toString();
	}
	
}
