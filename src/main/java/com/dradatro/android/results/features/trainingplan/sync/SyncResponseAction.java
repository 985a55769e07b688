/*
 * Runs as an Rx Action that routes one Retrofit reply into a BaseTrainingPlanSync. The kind picks
 * the create, update or fetch handler, and any unsuccessful reply only opens the sync's
 * readyCondition without reaching a handler.
 */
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
	public final BaseTrainingPlanSync sync;
	public final Response response;
	public final int kind;

	public SyncResponseAction(BaseTrainingPlanSync sync, Response response, int kind)
	{
		this.kind = kind;
		this.sync = sync;
		this.response = response;
	}

	@Override
	public final void run()
	{
		// kind 0 handles create replies, 1 handles update replies, and any other value takes the
		// fetch path.
		switch (kind)
		{
			case 0:
			{
				// An unsuccessful HTTP status skips onCreated and opens readyCondition directly,
				// so this action makes no local write.
				if (!response.isSuccessful())
				{
					sync.readyCondition.open();
				}
				else
				{
					BaseResource resource = (BaseResource) response.body();
					Objects.toString(resource);
					response.toString();
					// A successful reply with no body is handled like a failure: readyCondition is
					// opened and onCreated is not called.
					if (resource == null)
					{
						sync.readyCondition.open();
					}
					else
					{
						sync.onCreated(resource);
					}
				}
				break;
			}
			case 1:
			{
				if (!response.isSuccessful())
				{
					sync.readyCondition.open();
				}
				else
				{
					Objects.toString((BaseResource) response.body());
					response.toString();
					if (response.body() != null)
					{
						// onUpdated takes a list, so the single body is wrapped in a one-element
						// list.
						List list = Collections.singletonList((BaseResource) response.body());
						sync.onUpdated(list);
					}
					else
					{
						sync.readyCondition.open();
					}
				}
				break;
			}
			default:
			{
				if (!response.isSuccessful())
				{
					sync.readyCondition.open();
				}
				else
				{
					// The fetch path has no null check, unlike the other two kinds, so a
					// successful reply with an empty body reaches onFetched as null.
					BaseResource resource = (BaseResource) response.body();
					sync.onFetched(resource);
				}
				break;
			}
		}

	}
}
