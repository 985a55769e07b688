/*
 * Connects FitnessTestQuestionsFragment to its layout. The constructor looks up the pager, the
 * Next button and the button container by id and assigns them to the fragment. It routes clicks on
 * Next, start test and later through debouncing listeners to the fragment's handlers. unbind
 * reverses this by clearing the fragment's view fields and every listener, and it may run only
 * once.
 */
package com.dradatro.android.results.features.fitnesstest.questions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.view.DradatroViewPager;

public class FitnessTestQuestionsFragment_ViewBinding implements Unbinder {
	private FitnessTestQuestionsFragment target;

	private View laterView;
	private View startTestView;
	private View nextView;

	@UiThread
	public FitnessTestQuestionsFragment_ViewBinding(final FitnessTestQuestionsFragment target, View source) {
		this.target = target;

		View view;
		// Required lookups throw, naming the quoted field, when the id is missing or the view has
		// the wrong type.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", DradatroViewPager.class);
		view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
		target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
		nextView = view;
		// Debouncing drops rapid repeat clicks, so a quick double tap does not advance two pages.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNextClicked();
			}
		});
		target.buttonContainer = Utils.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
		view = Utils.findRequiredView(source, R.id.start_test, "method 'onStartTestClicked'");
		startTestView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onStartTestClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.later, "method 'onLaterClicked'");
		laterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onLaterClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FitnessTestQuestionsFragment target = this.target;
		// A second call throws because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.next = null;
		target.buttonContainer = null;

		nextView.setOnClickListener(null);
		nextView = null;
		startTestView.setOnClickListener(null);
		startTestView = null;
		laterView.setOnClickListener(null);
		laterView = null;
	}
}
