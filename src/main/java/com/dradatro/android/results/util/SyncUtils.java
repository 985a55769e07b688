/*
 * Reads the training-plan status id from the first resource of a training-plan-statuses structure,
 * and starts the background sync service with a sync type. getResource supplies the first resource
 * that getTrainingPlanStatusId then follows through its "training_plan_status" relationship.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.resources.data.trainingplanstatuses.TrainingPlanStatusesStructure;
import com.dradatro.android.results.service.BackgroundSyncIntentService;

public class SyncUtils
{
	public static String getTrainingPlanStatusId(TrainingPlanStatusesStructure planStatusStructure)
	{
		String trainingPlanId = null;

		Resource planStatus = getResource(planStatusStructure);
		// With no first resource the method returns null; when one exists, the
		// "training_plan_status" relationship and its first resource must be present, or a
		// NullPointerException is thrown.
		if (planStatus != null)
		{
			Relationship relationship = (Relationship) planStatus.getRelationships().getRelationship().get("training_plan_status");
			Resource rel = ResultsUtils.getFirstResource(relationship.getData());
			trainingPlanId = rel.getId();
		}

		return trainingPlanId;
	}

	public static Resource<?> getResource(TrainingPlanStatusesStructure planStatusStructure)
	{
		return ResultsUtils.getFirstResource(planStatusStructure.getData());
	}

	public static void startSync(Context context, int syncType)
	{
		// The sync type travels under "intent_extra_sync_type" for BackgroundSyncIntentService to
		// read.
		context.startService(new Intent(context, BackgroundSyncIntentService.class)
				.putExtra("intent_extra_sync_type", syncType));
	}
}
