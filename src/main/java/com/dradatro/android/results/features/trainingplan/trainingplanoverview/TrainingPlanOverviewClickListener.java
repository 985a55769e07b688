/*
 * Lets one View.OnClickListener class serve three controls of TrainingPlanOverviewFragment. The
 * index fixed at construction picks which static handler receives the fragment and the clicked
 * view: 0 edits training days, 1 is the call to action, and any other value opens the nutrition
 * teaser.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import android.view.View;

public final class TrainingPlanOverviewClickListener implements View.OnClickListener
{
	public final int index;
	public final TrainingPlanOverviewFragment fragment;

	public TrainingPlanOverviewClickListener(TrainingPlanOverviewFragment fragment, int index)
	{
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		int index = this.index;
		TrainingPlanOverviewFragment fragment = this.fragment;
		switch(index)
		{
			case 0:
				TrainingPlanOverviewFragment.onEditTrainingDaysClicked(fragment, view);
				break;
			case 1:
				TrainingPlanOverviewFragment.onCtaClicked(fragment, view);
				break;
			default:
				TrainingPlanOverviewFragment.onNutritionTeaserClicked(fragment, view);
		}

	}
}
