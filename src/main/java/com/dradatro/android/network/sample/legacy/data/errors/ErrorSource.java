package com.dradatro.android.network.sample.legacy.data.errors;

import com.dradatro.android.network.base.data.Data;

import java.util.List;

/**
 * The "source" of a sample error: the samples (type and id) that the error refers to.
 */
public class ErrorSource {

	private List<Data> data;

	/**
	 * @return the referenced samples, or null when the error names none
	 */
	public List<Data> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ErrorSource [data=" + data + "]";
	}
}
