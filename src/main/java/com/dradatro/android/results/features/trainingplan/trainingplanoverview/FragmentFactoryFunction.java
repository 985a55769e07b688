/*
 * Wraps a fixed choice in a Kotlin Function0: invoke with index 0 returns
 * TrainingPlanOverviewFragment.emptyUnitCallback(), and any other index returns
 * WorkoutDetailFragment.createDefault().
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import com.dradatro.android.results.features.workout.WorkoutDetailFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentFactoryFunction implements Function0
{

	public final int index;

	public FragmentFactoryFunction(int index)
	{
		this.index = index;
	}

	@Override
	public final Object invoke()
	{
		Object result;
		switch(this.index)
		{
			case 0:
				result = TrainingPlanOverviewFragment.emptyUnitCallback();
				break;
			default:
				result = WorkoutDetailFragment.createDefault();
		}

        return result;
	}
}
