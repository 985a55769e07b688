/*
 * Binds the summary fragment to its layout by looking up the scroll view, title text, card and
 * rows container as required views. The fragment's animation code reads these fields. unbind()
 * nulls them, which is why that code checks for null. A second unbind() throws.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingPlanCalculationFragment_ViewBinding implements Unbinder {
	private TrainingPlanCalculationFragment target;

	@UiThread
	public TrainingPlanCalculationFragment_ViewBinding(TrainingPlanCalculationFragment fragment,
													   View view) {
		this.target = fragment;
		fragment.scrollView = Utils.findRequiredViewAsType(view, 2132018042, "field 'scrollView'", ScrollView.class);
		fragment.text = Utils.findRequiredViewAsType(view, 2132018044, "field 'text'", TextView.class);
		// The card is looked up as the AndroidX CardView type.
		fragment.card = Utils.findRequiredViewAsType(view, 2132018045, "field 'card'", CardView.class);
		fragment.itemsContainer = Utils.findRequiredViewAsType(view, 2132018046, "field 'itemsContainer'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TrainingPlanCalculationFragment fragment = this.target;
		// A null target means the bindings were already cleared by an earlier unbind().
		if(fragment == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		fragment.scrollView = null;
		fragment.text = null;
		fragment.card = null;
		fragment.itemsContainer = null;
	}
}
