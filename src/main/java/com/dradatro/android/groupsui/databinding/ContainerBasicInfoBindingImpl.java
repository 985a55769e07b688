/*
 * Binds the basic-info container layout, which declares no variables. The constructor maps the
 * layout's views into an array by id, casts each slot into the superclass fields and tags the root
 * with this binding. The dirty flag only records whether a rebind is pending.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public class ContainerBasicInfoBindingImpl extends ContainerBasicInfoBinding {

	/**
	 * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
	 * the count of 9 covers the root plus these eight views.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.image, 1);
		sViewsWithIds.put(R.id.name, 2);
		sViewsWithIds.put(R.id.member_count, 3);
		sViewsWithIds.put(R.id.description, 4);
		sViewsWithIds.put(R.id.container_location, 5);
		sViewsWithIds.put(R.id.text_location_name, 6);
		sViewsWithIds.put(R.id.text_location_description, 7);
		sViewsWithIds.put(R.id.already_joined, 8);
	}
	/**
	 * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 before the
	 * first rebind.
	 */
	public long mDirtyFlags = -1L;

	public ContainerBasicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding
				.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}

	private ContainerBasicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each slot is cast to the type expected at that argument position; for example slot 1,
		// the R.id.image view, is passed as a LoadingImageView.
		super(bindingComponent, root, 0,
				(TextView) bindings[8],
				(FrameLayout) bindings[5],
				(TextView) bindings[4],
				(LoadingImageView) bindings[1],
				(TextView) bindings[3],
				(TextView) bindings[2],
				(TextView) bindings[7],
				(TextView) bindings[6]
		);
		((LinearLayout) bindings[0]).setTag(null);
		// Stores this binding on the root under the library's dataBinding tag, so it can be looked
		// up from the view later.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}
	@Override
	public void executeBindings() {
		synchronized (this) {
			// No expressions are bound, so executing only clears the flag; hasPendingBindings then
			// stays false until the next invalidateAll.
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
     * Stores nothing; the result is true for every variableId.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }
}
