/*
 * Binds the statistics container, whose root holds two included item_statistics layouts and a
 * progress bar. The constructor links both included bindings back to this one. Invalidation and
 * execution then cascade into them, and a pending-bindings check covers the container and both
 * items.
 */
package com.dradatro.android.groupsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public class ContainerStatisticsBindingImpl extends ContainerStatisticsBinding {

	/**
	 * Sized to 4, matching the slot count passed to mapBindings below.
	 */
	public static final IncludedLayouts sIncludes =
			new IncludedLayouts(4);

	public static final SparseIntArray sViewsWithIds;

	static {
		// Declares two item_statistics includes inside slot 0, the root, and places their bindings
		// in slots 1 and 2.
		sIncludes.setIncludes(0,
				new String[] {"item_statistics", "item_statistics"},
				new int[] {1, 2}, new int[] {R.layout.item_statistics, R.layout.item_statistics});
		sViewsWithIds = new SparseIntArray();
		// The progress bar takes slot 3, after the two include slots.
		sViewsWithIds.put(R.id.progress_bar_statistics, 3);
	}
	public long mDirtyFlags = -1L;

	public ContainerStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding
				.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ContainerStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 2: the two included bindings are observed as local fields 0 and 1.
		super(bindingComponent, root, 2,
				(ProgressBar) bindings[3],
				(ItemStatisticsBinding) bindings[1],
				(ItemStatisticsBinding) bindings[2]
		);
		((RtCompactView) bindings[0]).setTag(null);
		// Included bindings report back to this containing binding.
		ViewDataBinding firstBinding = this.firstStatistics;
		// Points each included binding at this container so its changes report here.
		if (firstBinding != null) {
			firstBinding.mContainingBinding = this;
		}
		ViewDataBinding secondBinding = this.secondStatistics;
		if (secondBinding != null) {
			secondBinding.mContainingBinding = this;
		}
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}
	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// Own flags are cleared first, then each included binding runs its own pending work.
		executeBindingsOn(firstStatistics);
		executeBindingsOn(secondStatistics);
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// The container counts as pending if either included item still is, even when its own
		// flags are zero.
		if (firstStatistics.hasPendingBindings()) {
			return true;
		}
		if (secondStatistics.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets only bit 0x4, the bit after the two per-include bits, then invalidates both
			// items as well.
			mDirtyFlags = 0x4L;
		}
		firstStatistics.invalidateAll();
		secondStatistics.invalidateAll();
		requestRebind();
	}
	@Override
	public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
			// Only fieldId 0 on local field 0 or 1 marks a change. For example, after
			// invalidateAll the flags are 0x4; a change on local field 1 ORs in 0x2, giving 0x6,
			// which executeBindings later resets to 0.
			switch (localFieldId) {
				case 0 : {
					ItemStatisticsBinding statisticsBinding = (ItemStatisticsBinding) variable;
					if (fieldId == 0) {
						synchronized (this) {
							mDirtyFlags |= 0x1L;
						}
						return true;
					}
					return false;
				}
				case 1 : {
					ItemStatisticsBinding statisticsBinding = (ItemStatisticsBinding) variable;
					if (fieldId == 0) {
						synchronized (this) {
							mDirtyFlags |= 0x2L;
						}
						return true;
					}
					return false;
				}
			}
		return false;
	}
}
