/*
 * Holds the values of the "fields" query parameter for sample requests. Only legacy_id can be
 * added, and the list is created on first use.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import android.support.annotation.NonNull;

import at.dradatro.server.comm.resources.data.jsonapi.QueryMap;

import java.util.LinkedList;
import java.util.List;

public class SampleFieldParameters extends QueryMap
{
	private final static String KEY = "fields";
	private final static String KEY_LEGACY_ID = "legacy_id";

	/**
	 * Stays null until setLegacyId is first called, and each call appends again, so repeated calls
	 * add duplicates.
	 */
	private List<String> sample;

	@Override
	protected String getKey()
	{
		return KEY;
	}

	public void setLegacyId()
	{
		getFieldsList().add(KEY_LEGACY_ID);
	}

	@NonNull
	private List<String> getFieldsList()
	{
		if (sample == null)
		{
			sample = new LinkedList<String>();
		}
		return sample;
	}
}
