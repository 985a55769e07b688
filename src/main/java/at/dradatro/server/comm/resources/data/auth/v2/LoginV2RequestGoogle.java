/*
 * Holds the two strings of a Google login request, an auth code and a client id, each null until
 * set. toString prints both in brackets, e.g. LoginV2RequestGoogle [authCode=abc, clientId=null].
 */
package at.dradatro.server.comm.resources.data.auth.v2;

public class LoginV2RequestGoogle {
	private String authCode;
	private String clientId;
	
	public String getAuthCode() {
		return authCode;
	}
	
	public String getClientId() {
		return clientId;
	}
	
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LoginV2RequestGoogle [authCode=")
				.append(authCode)
				.append(", clientId=")
				.append(clientId)
				.append("]");
		return builder.toString();
	}
}
