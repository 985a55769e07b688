/*
 * Holds a short and a full video URL together with a notification title. All three are set once in
 * the constructor and can only be read afterwards, since the class has no setters.
 */
package com.dradatro.android.results.data;

public class ExerciseVideoDownloadRequest {

	private String shortVideoUrl;
	private String fullVideoUrl;
	private String notificationTitle;
	
	public ExerciseVideoDownloadRequest(String shortVideoUrl, String fullVideoUrl, String notificationTitle) {
		this.shortVideoUrl = shortVideoUrl;
		this.fullVideoUrl = fullVideoUrl;
		this.notificationTitle = notificationTitle;
	}
	
	public String getShortVideoUrl() {
		return shortVideoUrl;
	}
	
	public String getFullVideoUrl() {
		return fullVideoUrl;
	}
	
	public String getNotificationTitle() {
		return notificationTitle;
	}
	
}
