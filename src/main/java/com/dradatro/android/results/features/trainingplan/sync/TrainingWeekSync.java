/*
 * Adapts the base training-plan sync to training weeks. Pending creates and updates are read from
 * the content provider for the inherited userId. createRemote and updateRemote enqueue Retrofit
 * calls whose replies go to the given callback, and SyncResponseAction hands successful bodies
 * back to onCreated, onUpdated or onFetched. The create and update handlers turn the server's week
 * into a local row, write it through the content provider, report it for monitoring, and then open
 * the inherited readyCondition.
 */
package com.dradatro.android.results.features.trainingplan.sync;

import android.content.Context;

import com.dradatro.android.network.resources.RtNetworkResources;
import com.dradatro.android.network.resources.domain.BaseResource;
import com.dradatro.android.network.resources.domain.TrainingWeekNetwork;
import com.dradatro.android.results.apm.ResultsAPMUtils;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class TrainingWeekSync extends BaseTrainingPlanSync
{
	public final TrainingPlanContentProviderManager contentProviderManager;

	public TrainingWeekSync(Context context)
	{
		super(context);
		contentProviderManager = TrainingPlanContentProviderManager.getInstance(context);
	}

	@Override
	public final void createRemote(BaseResource trainingWeek, Callback listener)
	{
		TrainingWeekNetwork  trainingWeekNetwork = (TrainingWeekNetwork) trainingWeek;
		// The create call is addressed by user id and the week's trainingPlanStatusId; the update
		// call below also adds the week's own id.
		Call<TrainingWeekNetwork> trainingWeeks = RtNetworkResources.createTrainingWeek(String.valueOf(userId), trainingWeekNetwork.trainingPlanStatusId, trainingWeekNetwork);
		trainingWeeks.enqueue(listener);
	}

	@Override
	public final List<TrainingWeek.Row> getPendingUpdates()
	{
		return contentProviderManager.getTrainingWeekToUpdate(userId);
	}

	@Override
	public final List<TrainingWeek.Row> getPendingCreates()
	{
		return contentProviderManager.getTrainingWeeksToCreate(userId);
	}

	@Override
	public final void onFetched(BaseResource network)
	{
		TrainingWeekNetwork  trainingWeekNetwork = (TrainingWeekNetwork) network;
	}

	@Override
	public final void onCreated(BaseResource network)
	{
		TrainingWeekNetwork trainingWeekNetwork = (TrainingWeekNetwork) network;
		// The stored row is built from the server's reply rather than from the object that was
		// sent. It is written with updateTrainingWeek, the same call the update path uses.
		TrainingWeek.Row trainingPlan = TrainingWeek.Row.fromDomainObject(context, trainingWeekNetwork);
		contentProviderManager.updateTrainingWeek(trainingPlan);
		// The label passed to the report tells create results apart from update results.
		ResultsAPMUtils.INSTANCE.reportTrainingWeekSync(trainingPlan, "create_request");
		readyCondition.open();
	}

	@Override
	public final void onUpdated(List body)
	{
		// Only the first element is used; SyncResponseAction passes a one-element list.
		TrainingWeekNetwork trainingWeekNetwork = (TrainingWeekNetwork)ResultsUtils.firstOrNull(body);
		TrainingWeek.Row trainingPlan = TrainingWeek.Row.fromDomainObject(context, trainingWeekNetwork);
		contentProviderManager.updateTrainingWeek(trainingPlan);
		ResultsAPMUtils.INSTANCE.reportTrainingWeekSync(trainingPlan, "update_request");
		readyCondition.open();
	}

	@Override
	public final void updateRemote(BaseResource trainingWeek, Callback listener)
	{
		TrainingWeekNetwork training_PatchRequest = (TrainingWeekNetwork) trainingWeek;
		Call<TrainingWeekNetwork> trainingWeeks = RtNetworkResources.updateTrainingWeek(String.valueOf(userId), training_PatchRequest.trainingPlanStatusId, training_PatchRequest.id, training_PatchRequest);
		trainingWeeks.enqueue(listener);
	}
}
