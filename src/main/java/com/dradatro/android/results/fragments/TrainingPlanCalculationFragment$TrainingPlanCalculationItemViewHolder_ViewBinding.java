/*
 * Binds one training-plan row holder to its inflated row view by looking up three required child
 * views and resolving two colors from the view's context. The holder's fields must be filled
 * before it styles its labels. unbind() releases the view references and may run only once per
 * binding.
 */
package com.dradatro.android.results.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.BarsTextView;
import com.dradatro.android.results.ui.CircleLetterTextView;

public class TrainingPlanCalculationFragment$TrainingPlanCalculationItemViewHolder_ViewBinding implements Unbinder {
	private TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder target;

	@UiThread
	public TrainingPlanCalculationFragment$TrainingPlanCalculationItemViewHolder_ViewBinding(TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder holder,
																							 View view) {
		// Kept so unbind() can later clear the same holder.
		this.target = holder;
		holder.number = Utils.findRequiredViewAsType(view, 2132018258, "field 'number'", CircleLetterTextView.class);
		holder.title = Utils.findRequiredViewAsType(view, 2132018259, "field 'title'", BarsTextView.class);
		holder.exercises = Utils.findRequiredViewAsType(view, 2132018260, "field 'exercises'", BarsTextView.class);
		// The colors are resolved from the row view's own context. They are plain int values, so
		// unbind() has nothing to release for them.
		Context context = view.getContext();
		holder.barColor = ContextCompat.getColor(context, 2131886416);
		holder.barBackgroundColor = ContextCompat.getColor(context, 2131886417);
	}

	@Override
	@CallSuper
	public void unbind() {
		TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder holder = this.target;
		// A null target means unbind() already ran, so a second call throws instead of passing
		// silently.
		if(holder == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		holder.number = null;
		holder.title = null;
		holder.exercises = null;
	}
}
