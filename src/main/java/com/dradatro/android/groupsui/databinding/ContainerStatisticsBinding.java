/*
 * Abstract base for the statistics container's binding. It holds its progress bar and two nested
 * item bindings rather than raw views, so callers reach each statistics item through its own
 * binding object.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerStatisticsBinding extends ViewDataBinding {

	public final ProgressBar progressBar;
	public final ItemStatisticsBinding firstStatistics;
	public final ItemStatisticsBinding secondStatistics;

	/**
	 * The two item bindings come after the progress bar in parameter order; subclasses must pass
	 * them in that position.
	 */
	public ContainerStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, 
			ProgressBar progressBar, 
			ItemStatisticsBinding firstStatistics, 
			ItemStatisticsBinding secondStatistics
			) {
		super(_bindingComponent, _root, _localFieldCount
		);
		this.progressBar = progressBar;
		this.firstStatistics = firstStatistics;
		this.secondStatistics = secondStatistics;
	}
}
