/*
 * Bundles the result of a login: access and refresh tokens, their type, an expiry value, the
 * signed-in user's data and an optional ConflictingUser holding an array of provider names. Every
 * field is a plain property that starts null and is filled through its setter. toString prints
 * them all, with the nested user and conflict rendered by their own toString.
 */
package at.dradatro.server.comm.resources.data.auth.v2;

import at.dradatro.server.comm.resources.data.user.UserData;

import java.util.Arrays;

public class LoginV2Response {
	private String accessToken;
	/**
	 * Null unless setConflictingUser fills it, so callers check it before reading its providers.
	 */
	private ConflictingUser conflictingUser;
	private Long expiresIn;
	private UserData me;
	private String refreshToken;
	private String tokenType;
	
	public String getAccessToken() {
		return accessToken;
	}

    public ConflictingUser getConflictingUser() {
        return conflictingUser;
    }

    public Long getExpiresIn() {
		return expiresIn;
	}
	
	public UserData getMe() {
		return me;
	}
	
	public String getRefreshToken() {
		return refreshToken;
	}
	
	public String getTokenType() {
		return tokenType;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

    public void setConflictingUser(ConflictingUser conflictingUser) {
        this.conflictingUser = conflictingUser;
    }

    public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}
	
	public void setMe(UserData me) {
		this.me = me;
	}
	
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}
	
	@Override
	public String toString() {
		// The output order differs from the field order: me comes first and conflictingUser last.
		return "LoginV2Response [me=" + me + ", accessToken=" + accessToken
				+ ", refreshToken=" + refreshToken + ", expiresIn="
				+ expiresIn + ", tokenType=" + tokenType + ", conflictingUser=" + conflictingUser +"]";
	}

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing LoginV2Response
     * and is built as outer.new ConflictingUser().
     */
    public class ConflictingUser {
        private String[] connectedProviders;

        public String[] getConnectedProviders() {
            // Returns the same array the setter stored, so changes made through it show up here.
            return connectedProviders;
        }

        public void setConnectedProviders(String[] connectedProviders) {
            this.connectedProviders = connectedProviders;
        }

        @Override
        public String toString() {
            // Arrays.toString gives e.g. [a, b], or null for an unset array.
            return "ConflictingUser [connectedProviders=" + Arrays.toString(connectedProviders) + "]";
        }
    }

}
