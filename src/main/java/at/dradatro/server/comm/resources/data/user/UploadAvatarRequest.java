package at.dradatro.server.comm.resources.data.user;

import java.io.File;

/**
 * Request of an avatar upload: the image file that is sent.
 */
public class UploadAvatarRequest {
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
