/*
 * Bundles a user's data and settings with a dataChanged flag into one response object whose fields
 * start null.
 */
package at.dradatro.server.comm.resources.data.user;

public class UserInfoResponse {

	private UserData userData;
	private UserSettings userSettings;
	private Boolean dataChanged;

	/**
	 * Delegates with null for both values, so every field starts null.
	 */
	public UserInfoResponse() {
		this(null, null);
	}

	/**
	 * Sets only userData and dataChanged; userSettings stays null until setUserSettings is called.
	 */
	public UserInfoResponse(UserData userData, Boolean dataChanged) {
		this.userData = userData;
		this.dataChanged = dataChanged;
	}

	public Boolean getDataChanged() {
		return dataChanged;
	}

	public UserData getUserData() {
		return userData;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	public void setDataChanged(Boolean dataChanged) {
		this.dataChanged = dataChanged;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public void setUserSettings(UserSettings userSettings) {
		this.userSettings = userSettings;
	}
}
