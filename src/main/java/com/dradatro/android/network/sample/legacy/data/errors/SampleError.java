/*
 * Describes a communication error, adding to CommunicationError a meta object, an ErrorSource and
 * a fixed set of error code strings. Code, detail and status come from the parent class through
 * getCode, getDetail and getStatus. The meta field is declared as the abstract ErrorMeta, so it
 * holds a subtype such as LoadTooHighErrorMeta or null.
 */
package com.dradatro.android.network.sample.legacy.data.errors;

import com.dradatro.android.network.base.data.CommunicationError;

public class SampleError extends CommunicationError {

	/**
	 * Error code values are kept as plain String constants; the last two sit outside the
	 * alphabetical order of the rest.
	 */
	public static final String CODE_API_DEPRECATED = "API_DEPRECATED";
	public static final String CODE_APPLICATION = "APPLICATION";
	public static final String CODE_BAD_REQUEST = "BAD_REQUEST";
	public static final String CODE_DAILY_SESSION_ALREADY_EXISTS = "DAILY_SESSION_ALREADY_EXISTS";
	public static final String CODE_DELETED_AT_SET_ON_UPDATE = "DELETED_AT_SET_ON_UPDATE";
	public static final String CODE_RELATED_SAMPLE_CORRUPT = "RELATED_SAMPLE_CORRUPT";
	public static final String CODE_RELATED_SAMPLE_MISSING = "RELATED_SAMPLE_MISSING";
	public static final String CODE_SAMPLE_ALREADY_EXISTS = "SAMPLE_ALREADY_EXISTS";
	public static final String CODE_SAMPLE_NOT_FOUND = "SAMPLE_NOT_FOUND";
	public static final String CODE_SAMPLE_OPERATION_NOT_ALLOWED = "SAMPLE_OPERATION_NOT_ALLOWED";
	public static final String CODE_SAMPLE_OUTDATED_LOCK_VERSION = "SAMPLE_OUTDATED_LOCK_VERSION";
	public static final String CODE_SAMPLE_TYPE_CHANGE_NOT_ALLOWED = "SAMPLE_TYPE_CHANGE_NOT_ALLOWED";
	public static final String CODE_SAMPLE_UNKNOWN_ATTRIBUTE = "SAMPLE_UNKNOWN_ATTRIBUTE";
	public static final String CODE_SAMPLE_UNKNOWN_TYPE = "SAMPLE_UNKNOWN_TYPE";
	public static final String CODE_SAMPLE_VERSION_MISMATCH = "SAMPLE_VERSION_MISMATCH";
	public static final String CODE_SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE";
	public static final String CODE_SPORT_TYPE = "SPORT_TYPE";
	public static final String CODE_SYNC_ADD = "SYNC_ADD";
	public static final String CODE_SYNC_UPDATE = "SYNC_UPDATE";
	public static final String CODE_TIME_FORMAT = "TIME_FORMAT";
	public static final String CODE_TRACE = "TRACE";
	public static final String CODE_UNAUTHORIZED = "UNAUTHORIZED";
	public static final String CODE_UNEXPECTED = "UNEXPECTED";
	public static final String CODE_SAMPLE_MISSING_MANDATORY = "SAMPLE_MISSING_MANDATORY";
	public static final String CODE_CRITERIA_MISSING_MANDATORY = "CRITERIA_MISSING_MANDATORY";
	
	/**
	 * JSON key names that match the meta and source field names.
	 */
	public static final String JSON_TAG_META = "meta";
	public static final String JSON_TAG_SOURCE = "source";

	/**
	 * Both fields are set only through the setters and are null until then.
	 */
	private ErrorMeta meta;
	private ErrorSource source;
	
	/**
	 * @return the meta
	 */
	public ErrorMeta getMeta() {
		return meta;
	}

	/**
	 * @return the source
	 */
	public ErrorSource getSource() {
		return source;
	}

	/**
	 * @param meta
	 *            the meta to set
	 */
	public void setMeta(ErrorMeta meta) {
		this.meta = meta;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(ErrorSource source) {
		this.source = source;
	}

	@Override
	public String toString() {
		// Leaves out meta, so two errors that differ only in meta print the same.
		return "SampleError [code=" + getCode() + ", detail=" + getDetail()
		        + ", status=" + getStatus() + ", source=" + source + "]";
	}
	
}
