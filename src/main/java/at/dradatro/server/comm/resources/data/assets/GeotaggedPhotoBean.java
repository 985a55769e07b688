package at.dradatro.server.comm.resources.data.assets;

import java.io.File;

/**
 * A photo taken during a session, to upload as an asset of the session's sample: where and when it
 * was taken, how far into the session, and its size.
 */
public class GeotaggedPhotoBean {

	private final File photoFile;
	private final long sessionId;
	private String sampleId;
	private final float longitude;
	private final float latitude;
	private final long timestamp;
	private final int distance;
	private final int duration;
	private final String note;
	private final int photoWidth;
	private final int photoHeight;

	public GeotaggedPhotoBean(File photoFile, long sessionId, float longitude, float latitude, long timestamp,
			int distance, int duration, String note, int photoWidth, int photoHeight) {
		this.photoFile = photoFile;
		this.sessionId = sessionId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.timestamp = timestamp;
		this.distance = distance;
		this.duration = duration;
		this.note = note;
		this.photoWidth = photoWidth;
		this.photoHeight = photoHeight;
	}

	/**
	 * A photo of the sample with the given id (the workout's photo upload knows the sample, not a
	 * session id).
	 */
	public GeotaggedPhotoBean(File photoFile, String sampleId, float longitude, float latitude, long timestamp,
			int distance, int duration, String note, int photoWidth, int photoHeight) {
		this(photoFile, 0L, longitude, latitude, timestamp, distance, duration, note, photoWidth, photoHeight);
		this.sampleId = sampleId;
	}

	public File getPhotoFile() {
		return photoFile;
	}

	public long getSessionId() {
		return sessionId;
	}

	public String getSampleId() {
		return sampleId;
	}

	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	public float getLongitude() {
		return longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}

	public String getNote() {
		return note;
	}

	public int getPhotoWidth() {
		return photoWidth;
	}

	public int getPhotoHeight() {
		return photoHeight;
	}
}
