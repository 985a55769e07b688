/*
 * Binds the join container layout, which declares no variables. mapBindings fills a 6-slot array
 * with the root LinearLayout and five id-tagged views. The constructor casts these into the
 * superclass fields and tags the root with this binding. The dirty flag then only says whether a
 * rebind is pending.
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

public class ContainerJoinBindingImpl extends ContainerJoinBinding {

	/**
	 * Slot per view id, with slot 0 reserved for the root, hence the count of 6.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.join_text, 1);
		sViewsWithIds.put(R.id.join_button, 2);
		sViewsWithIds.put(R.id.join_progress_bar, 3);
		sViewsWithIds.put(R.id.join_hint, 4);
		sViewsWithIds.put(R.id.join_privacy_text, 5);
	}
	/**
	 * Starts with all bits set; the constructor's invalidateAll sets it to 0x1.
	 */
	public long mDirtyFlags = -1L;

	public ContainerJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding
				.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private ContainerJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// For example join_button sits in slot 2 and is passed first as joinButton, while
		// join_text in slot 1 is passed last as text.
		super(bindingComponent, root, 0,
				(RtButton) bindings[2],
				(TextView) bindings[4],
				(TextView) bindings[5],
				(ProgressBar) bindings[3],
				(TextView) bindings[1]
		);
		((LinearLayout) bindings[0]).setTag(null);
		// Makes the binding retrievable from its root view through the library's dataBinding tag.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}
	@Override
	public void executeBindings() {
		synchronized (this) {
			// With no expressions, executing only resets the dirty flag to zero.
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
     * Keeps nothing; returns true whatever variableId is given.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
