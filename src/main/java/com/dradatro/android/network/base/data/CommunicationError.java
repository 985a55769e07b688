package com.dradatro.android.network.base.data;

/**
 * One entry of the "errors" of a jsonapi document.
 */
public class CommunicationError {

	private String id;
	private String status;
	private String code;
	private String title;
	private String detail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "CommunicationError{status=" + status + ", code=" + code + ", title=" + title + ", detail=" + detail + "}";
	}
}
