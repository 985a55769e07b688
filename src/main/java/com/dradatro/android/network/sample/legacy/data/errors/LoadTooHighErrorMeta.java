/*
 * ErrorMeta subtype with one optional retryAfter value, which is null when unset because the field
 * is boxed.
 */
package com.dradatro.android.network.sample.legacy.data.errors;

public class LoadTooHighErrorMeta extends ErrorMeta{
	
	private Long retryAfter;

	public Long getRetryAfter() {
		return retryAfter;
	}

	public void setRetryAfter(Long retryAfter) {
		this.retryAfter = retryAfter;
	}

}
