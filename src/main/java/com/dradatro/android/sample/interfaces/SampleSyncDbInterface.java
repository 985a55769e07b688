/*
 * Extends DbInterface with reads of daily-session samples over a day range, SampleInfo lookups
 * grouped by type, and single-record update and delete.
 */
package com.dradatro.android.sample.interfaces;

import at.dradatro.server.comm.resources.data.sample.base.SampleResource;
import at.dradatro.server.comm.resources.data.sample.base.SampleType;
import at.dradatro.server.comm.resources.data.sample.dailysession.DailySessionAttributes;

import java.util.List;
import java.util.Map;

public interface SampleSyncDbInterface extends DbInterface {
	
	public List<SampleResource<DailySessionAttributes>> getDailySessions(long userId, int startDay, int endDay, int limit);
	
	/**
	 * Gives two levels of lookup: sample identifier first, then SampleType, so one identifier can
	 * map to several typed records.
	 */
	public Map<String, Map<SampleType, SampleInfo>> getSampleInfosByType(List<String> sampleIdentifiers);
	
	public void updateSampleInfo(SampleInfo sampleInfo);
	
	public void deleteSampleInfo(SampleInfo info);
}
