package at.dradatro.server.comm.resources.data.auth.v2;

/**
 * The body of a login (v2) request: the grant and client data, and the profile (me), connect-user and
 * Google data that go with it. Unset fields are left out of the JSON (Gson skips nulls).
 */
public class LoginV2Request {
	private String username;
	private String password;
	private String grantType;
	private String clientId;
	private String clientSecret;
	private LoginV2RequestMe me;
	private LoginV2RequestConnectUser connectUser;
	private LoginV2RequestGoogle google;
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getGrantType() {
		return grantType;
	}
	
	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	
	public String getClientSecret() {
		return clientSecret;
	}
	
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
	
	public LoginV2RequestMe getMe() {
		return me;
	}
	
	public void setMe(LoginV2RequestMe me) {
		this.me = me;
	}
	
	public LoginV2RequestConnectUser getConnectUser() {
		return connectUser;
	}
	
	public void setConnectUser(LoginV2RequestConnectUser connectUser) {
		this.connectUser = connectUser;
	}
	
	public LoginV2RequestGoogle getGoogle() {
		return google;
	}
	
	public void setGoogle(LoginV2RequestGoogle google) {
		this.google = google;
	}
}
