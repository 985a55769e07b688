/*
 * Binds the invitation container layout, which has no variables. mapBindings collects the root and
 * seven id-tagged views into an 8-slot array. The private constructor casts the slots into the
 * superclass fields and tags the root with this binding. After that, the dirty flag only tracks
 * whether a rebind is pending.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.ui.components.button.RtButton;

public class ContainerInvitationBindingImpl extends ContainerInvitationBinding {

	/**
	 * Slot numbers for each view id; slot 0 is the root LinearLayout, so 8 slots hold the root
	 * plus these seven views.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.invitation_text, 1);
		sViewsWithIds.put(R.id.invitation_buttons, 2);
		sViewsWithIds.put(R.id.invitation_decline_button, 3);
		sViewsWithIds.put(R.id.invitation_accept_button, 4);
		sViewsWithIds.put(R.id.invitation_progress_bar, 5);
		sViewsWithIds.put(R.id.invitation_hint, 6);
		sViewsWithIds.put(R.id.invitation_privacy_text, 7);
	}
	/**
	 * All bits set at construction; invalidateAll in the constructor replaces this with 0x1.
	 */
	public long mDirtyFlags = -1L;

	public ContainerInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding
				.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}

	private ContainerInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are reordered to match the superclass parameters: invitation_accept_button in slot
		// 4 goes first as acceptButton, and invitation_text in slot 1 goes last as text.
		super(bindingComponent, root, 0,
				(RtButton) bindings[4],
				(LinearLayout) bindings[2],
				(RtButton) bindings[3],
				(TextView) bindings[6],
				(TextView) bindings[7],
				(ProgressBar) bindings[5],
				(TextView) bindings[1]
		);
		((LinearLayout) bindings[0]).setTag(null);
		// Lets the binding be found later from its root view through the library's dataBinding
		// tag.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}
	@Override
	public void executeBindings() {
		synchronized (this) {
			// Nothing is bound, so executing just marks the binding clean.
			mDirtyFlags = 0;
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
		return false;
	}

    /**
     * Ignores the value; the result is true for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
