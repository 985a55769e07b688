/*
 * Declares the storage operations a sample sync needs: looking up SampleInfo records by
 * identifier, inserting them, applying update and delete batches, and saving the resources a sync
 * returns.
 */
package com.dradatro.android.sample.interfaces;

import at.dradatro.server.comm.resources.data.sample.base.BaseResource;

import java.util.List;
import java.util.Map;

public interface DbInterface {
	public Map<String, SampleInfo> getSampleInfos(List<String> identifier);

	public void insertSampleInfo(SampleInfo info);
	
	public void applySyncChanges(List<SampleInfo> sampleInfosToUpdate, List<SampleInfo> sampleInfosToDelete);
	
	/**
	 * The three resource lists are split by the change to make, and fullSync tells the store which
	 * kind of sync produced them.
	 */
	public boolean saveSyncResults(long dataVersion, List<BaseResource<?>> resourcesToInsert, List<BaseResource<?>> resourcesToUpdate,
			List<BaseResource<?>> resourcesToDelete, boolean fullSync);
}
