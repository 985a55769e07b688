package at.dradatro.server.comm.resources.data.notifications;

/**
 * A notification that the server hands the app to show: its type ("text/html", ...), title, url
 * and image.
 */
public class Notification {

	private String notificationType;
	private String notificationTitle;
	private String notificationUrl;
	private String notificationImageUrl;
	private String notificationText;
	private String actionLinkName;
	private String actionLink;

	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	public String getNotificationTitle() {
		return notificationTitle;
	}

	public void setNotificationTitle(String notificationTitle) {
		this.notificationTitle = notificationTitle;
	}

	public String getNotificationUrl() {
		return notificationUrl;
	}

	public void setNotificationUrl(String notificationUrl) {
		this.notificationUrl = notificationUrl;
	}

	public String getNotificationImageUrl() {
		return notificationImageUrl;
	}

	public void setNotificationImageUrl(String notificationImageUrl) {
		this.notificationImageUrl = notificationImageUrl;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public void setNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}

	public String getActionLinkName() {
		return actionLinkName;
	}

	public void setActionLinkName(String actionLinkName) {
		this.actionLinkName = actionLinkName;
	}

	public String getActionLink() {
		return actionLink;
	}

	public void setActionLink(String actionLink) {
		this.actionLink = actionLink;
	}
}
