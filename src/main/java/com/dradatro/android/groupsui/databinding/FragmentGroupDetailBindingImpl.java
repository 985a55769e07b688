/*
 * Wires the group detail screen's root layout to four included container bindings and eight views
 * that have ids, and tracks when any of them needs rebinding. The constructor fills a 14-slot
 * bindings array: the root FrameLayout is at 0, a LinearLayout at 1, the included bindings at 2 to
 * 5 and the id'd views at 6 to 13. It then casts each slot into the superclass fields. Change
 * notifications from the includes arrive through n() and set one bit each in dirtyFlags. i(), h()
 * and d() each act on this binding's flags and then pass the same kind of call to the four
 * included bindings.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.groupsui.R;

public class FragmentGroupDetailBindingImpl extends FragmentGroupDetailBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The four layout names are paired by position with slots 2 to 5 and their layout
        // resources, and these slots must match the casts in the private constructor.
        sIncludes.a(1, new String[]{"container_basic_info", "container_invitation", "container_join", "container_statistics"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.container_basic_info, R.layout.container_invitation, R.layout.container_join, R.layout.container_statistics});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to the slot that the private constructor casts to that view's type,
        // for example scroll_view to slot 6 as the NestedScrollView.
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.show_events_container, 7);
        sViewsWithIds.put(R.id.show_leaderboard_container, 8);
        sViewsWithIds.put(R.id.show_social_container, 9);
        sViewsWithIds.put(R.id.ar_contacts_list_compact_view, 10);
        sViewsWithIds.put(R.id.member_list_compact_view, 11);
        sViewsWithIds.put(R.id.progress_bar_group, 12);
        sViewsWithIds.put(R.id.error_state, 13);
    }
    // Total Invalidation Flags
    public long dirtyFlags = -1L;

    public FragmentGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The value 14 is the slot count and must cover the highest index used, which is 13 for
        // error_state.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentGroupDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters follow their own order rather than slot order, so each cast
        // must stay paired with the right index. The local field count of 4 matches the four
        // localFieldId cases handled in n().
        super(bindingComponent, root, 4
            , (com.dradatro.android.ui.components.layout.compactview.RtCompactView) bindings[11]
            , (com.dradatro.android.groupsui.databinding.ContainerBasicInfoBinding) bindings[2]
            , (com.dradatro.android.ui.components.emptystate.RtEmptyStateView) bindings[13]
            , (com.dradatro.android.groupsui.databinding.ContainerInvitationBinding) bindings[3]
            , (com.dradatro.android.groupsui.databinding.ContainerJoinBinding) bindings[4]
            , (com.dradatro.android.ui.components.layout.compactview.RtCompactView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.dradatro.android.ui.layout.IconLabelLayout) bindings[7]
            , (com.dradatro.android.ui.layout.IconLabelLayout) bindings[8]
            , (com.dradatro.android.ui.layout.IconLabelLayout) bindings[9]
            , (com.dradatro.android.groupsui.databinding.ContainerStatisticsBinding) bindings[5]
            );
        // Each included binding gets this binding as its containing binding
        if (this.basicInfo != null) {
            this.basicInfo.E = this;
        }
        if (this.invitation != null) {
            this.invitation.E = this;
        }
        if (this.join != null) {
            this.join.E = this;
        }
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        if (this.statistics != null) {
            this.statistics.E = this;
        }
        // Stores this binding under the library's dataBinding tag on the root view, which is where
        // the data binding library looks up a view's existing binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This call comes last because i() dereferences all four included bindings, and they are
        // only assigned once the super call has returned.
        i();
    }

    @Override
    public void i() {
        synchronized(this) {
                // Replaces any bits collected from the includes with 0x20, a bit that none of the
                // onChange handlers set, so the value is nonzero until d() clears it.
                dirtyFlags = 0x20L;
        }
        basicInfo.i();
        invitation.i();
        join.i();
        statistics.i();
        q();
    }

    @Override
    public boolean h() {
        synchronized(this) {
            // Only the flag check is done under the lock; the included bindings are then asked in
            // order, and the first one with pending work ends the check.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (basicInfo.h()) {
            return true;
        }
        if (invitation.h()) {
            return true;
        }
        if (join.h()) {
            return true;
        }
        if (statistics.h()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean n(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow slot order: 0 is invitation, 1 basicInfo, 2 join and 3
        // statistics. Any other id returns false without marking anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeInvitation((com.dradatro.android.groupsui.databinding.ContainerInvitationBinding) object, fieldId);
            case 1 :
                return onChangeBasicInfo((com.dradatro.android.groupsui.databinding.ContainerBasicInfoBinding) object, fieldId);
            case 2 :
                return onChangeJoin((com.dradatro.android.groupsui.databinding.ContainerJoinBinding) object, fieldId);
            case 3 :
                return onChangeStatistics((com.dradatro.android.groupsui.databinding.ContainerStatisticsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInvitation(com.dradatro.android.groupsui.databinding.ContainerInvitationBinding Invitation, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    // Each include has its own bit: invitation 0x1, basicInfo 0x2, join 0x4 and
                    // statistics 0x8. If invitation and then statistics report a change,
                    // dirtyFlags becomes 0x1 | 0x8 = 0x9.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBasicInfo(com.dradatro.android.groupsui.databinding.ContainerBasicInfoBinding BasicInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJoin(com.dradatro.android.groupsui.databinding.ContainerJoinBinding Join, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatistics(com.dradatro.android.groupsui.databinding.ContainerStatisticsBinding Statistics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void d() {
        synchronized(this) {
            // The flags are cleared before the includes are handled, so a bit set by a change
            // notification during the calls below stays set.
            this.dirtyFlags = 0;
        }
        basicInfo.e();
        invitation.e();
        join.e();
        statistics.e();
    }
}
