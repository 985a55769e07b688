package at.dradatro.server.comm.resources.data.auth.v2;

/**
 * The account (id and its access token) that a login (v2) request connects to the user.
 */
public class LoginV2RequestConnectUser {
	private Integer id;
	private String accessToken;
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
