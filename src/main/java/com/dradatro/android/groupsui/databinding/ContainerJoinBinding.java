/*
 * Abstract base for the join container's binding. It holds final references to the join button,
 * hint, privacy and main texts, and a progress bar, all set once through the constructor.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class ContainerJoinBinding extends ViewDataBinding {

	public final RtButton joinButton;
	public final TextView hintText;
	public final TextView privacyText;
	public final ProgressBar progressBar;
	public final TextView text;

	/**
	 * Parameter order differs from field order; subclasses pass views by position, so two swapped
	 * TextView arguments would compile yet bind the wrong texts.
	 */
	public ContainerJoinBinding(Object _bindingComponent, View _root, int _localFieldCount, 
			RtButton joinButton, 
			TextView hintText, 
			TextView privacyText, 
			ProgressBar progressBar, 
			TextView text
			) {
		super(_bindingComponent, _root, _localFieldCount
		);
		this.joinButton = joinButton;
		this.hintText = hintText;
		this.privacyText = privacyText;
		this.progressBar = progressBar;
		this.text = text;
	}
}
