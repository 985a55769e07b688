/*
 * Specializes the default response handler for sample sync, bound to one user and one db
 * interface. Its override tells the db interface each time a sample info is handled and does
 * nothing else with the info.
 */
package com.dradatro.android.network.sample.legacy;

import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.interfaces.SampleInfo;
import com.dradatro.android.network.sample.legacy.interfaces.SampleSyncDbInterface;

import java.util.Map;

class SampleResponseHandler extends DefaultResponseHandler<SampleSyncDbInterface>
{
	public Map<String, Map<SampleType, SampleInfo>> sampleInfoMap;

	public SampleResponseHandler(SampleSyncDbInterface sampleSyncDbInterface, long userId)
	{
		super(sampleSyncDbInterface, userId);
	}

	@Override
	public final void handleSampleInfo(SampleInfo sampleInfo)
	{
		dbInterface.onSampleInfoHandled();
		return;
	}
}
