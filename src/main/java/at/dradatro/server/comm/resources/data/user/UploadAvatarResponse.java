package at.dradatro.server.comm.resources.data.user;

/**
 * Answer of an avatar upload: the url of the uploaded avatar (null when the server sent none).
 */
public class UploadAvatarResponse {
	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
