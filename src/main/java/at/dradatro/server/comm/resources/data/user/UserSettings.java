package at.dradatro.server.comm.resources.data.user;

/**
 * Settings of the user on the server: which partner devices are connected.
 */
public class UserSettings {

	private Boolean jalriNoConnected;
	private Boolean jawboneConnected;

	public Boolean getJalriNoConnected() {
		return jalriNoConnected;
	}

	public void setJalriNoConnected(Boolean jalriNoConnected) {
		this.jalriNoConnected = jalriNoConnected;
	}

	public Boolean getJawboneConnected() {
		return jawboneConnected;
	}

	public void setJawboneConnected(Boolean jawboneConnected) {
		this.jawboneConnected = jawboneConnected;
	}
}
