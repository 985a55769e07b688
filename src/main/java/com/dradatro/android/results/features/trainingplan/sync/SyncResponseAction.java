package com.dradatro.android.results.features.trainingplan.sync;

import com.dradatro.android.network.resources.domain.BaseResource;

import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Callback;
import retrofit2.Response;

// Handles a sync response for one of the sync callbacks, selected by kind
public final class SyncResponseAction implements Action
{
	public final Callback callback;
	public final Response response;
	public final int kind;

	public SyncResponseAction(Callback listener, Response response, int kind)
	{
		this.kind = kind;
		this.callback = listener;
		this.response = response;
	}

	@Override
	public final void run()
	{
		// kind 0 handles create replies, 1 handles update replies, and any other value takes the
		// TrainingPlanListener path. callback must be the listener type for that kind, or the cast
		// throws.
		switch (kind)
		{
			case 0:
			{
				BaseTrainingPlanSync.CreateListener listener = (BaseTrainingPlanSync.CreateListener) callback;
				// A failed response opens state directly, so a waiting sync is not left blocked
				// when no success handler runs.
				if (!response.isSuccessful())
				{
					listener.sync.state.open();
				}
				else
				{
					BaseResource resource = (BaseResource) response.body();
					Objects.toString(resource);
					response.toString();
					// A successful reply without a body is handled like a failure.
					if (resource == null)
					{
						listener.sync.state.open();
					}
					else
					{
						listener.sync.onCreateSucceeded(resource);
					}
				}
				break;
			}
			case 1:
			{
				BaseTrainingPlanSync.UpdateListener listener = (BaseTrainingPlanSync.UpdateListener) callback;
				if (!response.isSuccessful())
				{
					listener.sync.state.open();
				}
				else
				{
					Objects.toString((BaseResource) response.body());
					response.toString();
					// The body is wrapped in a one-element list to fit onUpdated.
					if (response.body() != null)
					{
						List list = Collections.singletonList((BaseResource) response.body());
						listener.sync.onUpdated(list);
					}
				}
				break;
			}
			default:
			{
				BaseTrainingPlanSync.TrainingPlanListener listener = (BaseTrainingPlanSync.TrainingPlanListener) callback;
				if (!response.isSuccessful())
				{
					listener.sync.state.open();
				}
				else
				{
					BaseResource resource = (BaseResource) response.body();
					// The body is passed on even when it is null.
					listener.sync.onCreateResponse(resource);
				}
				break;
			}
		}

	}
}
