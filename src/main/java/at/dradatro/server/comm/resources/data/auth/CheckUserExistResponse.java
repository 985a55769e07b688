package at.dradatro.server.comm.resources.data.auth;

/**
 * Answer of the check whether a user with the given email exists.
 */
public class CheckUserExistResponse {

	private Boolean exists;
	private Long userId;

	public Boolean getExists() {
		return exists;
	}

	public void setExists(Boolean exists) {
		this.exists = exists;
	}

	public Long getUserId() {
		return userId;
	}
}
