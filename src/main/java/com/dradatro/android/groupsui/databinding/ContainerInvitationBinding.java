/*
 * Abstract base for the invitation container's binding. It holds final references to the accept
 * and decline buttons, their enclosing LinearLayout, the hint, privacy and main texts, and a
 * progress bar. All of them are set once, through the constructor.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class ContainerInvitationBinding extends ViewDataBinding {

	public final RtButton acceptButton;
	public final LinearLayout buttons;
	public final RtButton declineButton;
	public final TextView hintText;
	public final TextView privacyText;
	public final ProgressBar progressBar;
	public final TextView text;

	/**
	 * Views arrive in this parameter order, which is not the field order; a subclass must pass
	 * them by position, so swapping two same-typed arguments would silently mix up the texts or
	 * buttons.
	 */
	public ContainerInvitationBinding(Object _bindingComponent, View _root, int _localFieldCount, 
			RtButton acceptButton, 
			LinearLayout buttons, 
			RtButton declineButton, 
			TextView hintText, 
			TextView privacyText, 
			ProgressBar progressBar, 
			TextView text
			) {
		super(_bindingComponent, _root, _localFieldCount
		);
		this.acceptButton = acceptButton;
		this.buttons = buttons;
		this.declineButton = declineButton;
		this.hintText = hintText;
		this.privacyText = privacyText;
		this.progressBar = progressBar;
		this.text = text;
	}
}
