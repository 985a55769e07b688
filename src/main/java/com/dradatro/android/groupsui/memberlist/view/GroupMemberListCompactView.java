/*
 * A LinearLayout that inflates a data-bound layout and shows a group's members in its RecyclerView
 * through a PaginatedGroupMembersAdapter built over the member id list given at construction.
 * Clicks arrive from two sides, the ActionProvider action and the adapter's invite callback, and
 * both are forwarded to the presenter that submitMembers stores.
 */
package com.dradatro.android.groupsui.memberlist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradatro.android.groupsui.R;
import com.dradatro.android.groupsui.databinding.LayoutGroupMemberListCompactViewBinding;
import com.dradatro.android.groupsui.detail.DetailContract;
import com.dradatro.android.groupsui.detail.view.PaginatedGroupMembersAdapter;
import com.dradatro.android.network.groups.domain.GroupMember;
import com.dradatro.android.ui.components.layout.compactview.ActionProvider;


import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;


@SuppressLint({"ViewConstructor"})
public class GroupMemberListCompactView extends LinearLayout implements ActionProvider, PaginatedGroupMembersAdapter.OnInviteMembersClickedListener {
    public PaginatedGroupMembersAdapter adapter;
    public LayoutGroupMemberListCompactViewBinding binding;
    // Same list object the adapter receives; onActionClicked hands it on to the presenter when the
    // full list is asked for.
    public final ArrayList<String> memberIds;
    public DetailContract.Presenter presenter;

    public GroupMemberListCompactView(Context mContext, ArrayList<String> arrayList) {
        super(mContext);
        this.memberIds = arrayList;
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the view takes the
        // full width and its height follows its content.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, -2));

        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // binding's memberList lives inside it.
        LayoutGroupMemberListCompactViewBinding layoutGroupMemberListCompactViewBinding = (LayoutGroupMemberListCompactViewBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_group_member_list_compact_view, this, true);
        this.binding = layoutGroupMemberListCompactViewBinding;
        // Passing this as the listener routes the adapter's invite clicks to
        // onInviteMembersClicked below.
        PaginatedGroupMembersAdapter paginatedGroupMembersAdapter = new PaginatedGroupMembersAdapter(true, this, null, arrayList);
        this.adapter = paginatedGroupMembersAdapter;
        layoutGroupMemberListCompactViewBinding.memberList.setAdapter(paginatedGroupMembersAdapter);
        // With nested scrolling off, the list does not take scroll gestures for itself and leaves
        // them to a scrolling parent.
        layoutGroupMemberListCompactViewBinding.memberList.setNestedScrollingEnabled(false);
        layoutGroupMemberListCompactViewBinding.memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutGroupMemberListCompactViewBinding.memberList.setHasFixedSize(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    public Observable<Integer> action() {
        // Returns null, as title() and visibility() do too; only the click callbacks of
        // ActionProvider carry behaviour here.
        return null;
    }

    @Override
    public void onActionClicked() {
        this.presenter.showFullMemberList(this.memberIds);
    }

    @Override
    public void onInviteMembersClicked() {
        this.presenter.onSocialLinkClicked();
    }

    // Must run before any click is forwarded, because it sets the presenter. It replaces the
    // adapter's content with a PagedList over the given list, in pages of 3.
    public void submitMembers(List<GroupMember> list, boolean canInviteMembers, DetailContract.Presenter presenter) {
        this.presenter = presenter;
        PaginatedGroupMembersAdapter paginatedGroupMembersAdapter = this.adapter;
        // Written straight into the adapter's public field before the new list is handed over.
        paginatedGroupMembersAdapter.canInviteMembers = canInviteMembers;

        // The static member list goes to the adapter as a PagedList in pages of 3.
        paginatedGroupMembersAdapter.setStaticList(list);
    }

    @Override
    public Observable<String> title() {
        return null;
    }

    @Override
    public Observable<Boolean> visibility() {
        return null;
    }
}
