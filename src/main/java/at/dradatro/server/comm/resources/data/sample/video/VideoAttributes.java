/*
 * Holds the values describing a video sample as plain mutable fields, each with a getter and a
 * setter: an exercise id, language, topic and resolution, plus a full and a short video. Each
 * video has a URL, a validity value and a size. No value is checked, parsed or converted. Every
 * field starts as null and keeps whatever its setter last stored, and toString lists all of them.
 */
package at.dradatro.server.comm.resources.data.sample.video;

import at.dradatro.server.comm.resources.data.sample.base.Attributes;

public class VideoAttributes extends Attributes {

	/**
	 * This is a boxed Integer, so an unset id stays null rather than reading as 0.
	 */
	private Integer numericExerciseId;
	private String language;
	private String topic;
	private String resolution;
	private String fullVideoUrl;
	/**
	 * The validity value is kept as an uninterpreted String. Nothing here parses it or compares it
	 * with the current time, so any expiry check is left to callers.
	 */
	private String fullVideoUrlValidUntil;
	private String shortVideoUrl;
	private String shortVideoUrlValidUntil;
	/**
	 * Sizes are stored as text, not numbers, so callers must parse them before any arithmetic or
	 * comparison.
	 */
	private String fullVideoSize;
	private String shortVideoSize;

	public String getFullVideoSize() {
		return fullVideoSize;
	}

	public String getFullVideoUrl() {
		return fullVideoUrl;
	}

	public String getFullVideoUrlValidUntil() {
		return fullVideoUrlValidUntil;
	}

	public String getLanguage() {
		return language;
	}

	public Integer getNumericExerciseId() {
		return numericExerciseId;
	}

	public String getResolution() {
		return resolution;
	}

	public String getShortVideoSize() {
		return shortVideoSize;
	}

	public String getShortVideoUrl() {
		return shortVideoUrl;
	}

	public String getShortVideoUrlValidUntil() {
		return shortVideoUrlValidUntil;
	}

	public String getTopic() {
		return topic;
	}

	public void setFullVideoSize(String fullVideoSize) {
		this.fullVideoSize = fullVideoSize;
	}

	public void setFullVideoUrl(String fullVideoUrl) {
		this.fullVideoUrl = fullVideoUrl;
	}

	public void setFullVideoUrlValidUntil(String fullVideoUrlValidUntil) {
		this.fullVideoUrlValidUntil = fullVideoUrlValidUntil;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNumericExerciseId(Integer numericExerciseId) {
		this.numericExerciseId = numericExerciseId;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setShortVideoSize(String shortVideoSize) {
		this.shortVideoSize = shortVideoSize;
	}

	public void setShortVideoUrl(String shortVideoUrl) {
		this.shortVideoUrl = shortVideoUrl;
	}

	public void setShortVideoUrlValidUntil(String shortVideoUrlValidUntil) {
		this.shortVideoUrlValidUntil = shortVideoUrlValidUntil;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * Prints all ten fields in declaration order. String concatenation renders unset fields as
	 * "null".
	 */
	@Override
	public String toString() {
		return "VideoAttributes [numericExerciseId=" + numericExerciseId + ", language=" + language + ", topic=" + topic + ", resolution=" + resolution + ", fullVideoUrl=" + fullVideoUrl
				+ ", fullVideoUrlValidUntil=" + fullVideoUrlValidUntil + ", shortVideoUrl=" + shortVideoUrl + ", shortVideoUrlValidUntil=" + shortVideoUrlValidUntil + ", fullVideoSize="
				+ fullVideoSize + ", shortVideoSize=" + shortVideoSize + "]";
	}

}
