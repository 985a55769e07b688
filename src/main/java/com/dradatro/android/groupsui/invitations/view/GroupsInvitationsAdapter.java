/*
 * Shows group invitations in a RecyclerView and forwards accept and decline taps to a listener.
 * Each row holder is inflated through data binding. bind fills the row from a Group and stores
 * that Group so the button handlers act on it. A tap puts the row into a loading state and also
 * marks the Group's invitation as processing. Because bind reads that flag, a row that scrolls
 * away and comes back still shows its pending state.
 */
package com.dradatro.android.groupsui.invitations.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.groupsdata.Group;
import com.dradatro.android.groupsui.R;
import com.dradatro.android.groupsui.databinding.ListItemGroupInvitationBinding;
import com.dradatro.android.groupsui.util.GroupsImageHelper;

import java.util.Collections;
import java.util.List;

public class GroupsInvitationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface GroupInvitationReactListener {

    void onAcceptInvitationClicked(Group group);

    void onDeclineInvitationClicked(Group group);
  }

  public GroupInvitationReactListener listener;

  /**
   * Starts as an empty immutable list, so getItemCount returns 0 until a real list is assigned to
   * this field.
   */
  public List<Group> groups = Collections.emptyList();

  public GroupsInvitationsAdapter(GroupInvitationReactListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    // The cast holds because onCreateViewHolder only ever returns ViewHolderItem.
    ViewHolderItem holderItem = (ViewHolderItem) holder;
    holderItem.bind(groups.get(i));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    ListItemGroupInvitationBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(parent.getContext()),
        R.layout.list_item_group_invitation, parent, false);
    return new ViewHolderItem(binding);
  }

  public class ViewHolderItem extends RecyclerView.ViewHolder {

    /**
     * Set by bind and read when a button is clicked, so a recycled holder reports the group it
     * currently shows, not the one it was created for.
     */
    public Group group;

    public final ListItemGroupInvitationBinding binding;

    public ViewHolderItem(ListItemGroupInvitationBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

      // The click handlers are registered once per holder rather than on every bind, and they rely
      // on group already being set by bind.
      this.binding.acceptButton.setOnClickListener(v -> {
        showLoading();
        listener.onAcceptInvitationClicked(group);
      });
      this.binding.declineButton.setOnClickListener(v -> {
        showLoading();
        listener.onDeclineInvitationClicked(group);
      });
    }

    /**
     * Writes the processing flag onto the Group's invitation as well as onto the views, so the
     * pending state belongs to the data item and survives view recycling.
     */
    public final void showLoading() {
      group.getInvitation().setProcessing(true);
      binding.acceptButton.setEnabled(false);
      binding.declineButton.setEnabled(false);
      binding.progress.setVisibility(View.VISIBLE);
    }

    public void bind(Group group) {
      this.group = group;
      binding.groupName.setText(group.getName());
      binding.inviterMessage.setText(
          itemView.getContext()
              .getString(
                  R.string.groups_overview_invitation_inviter_message,
                  group.getInvitation().getInviterFirstName(),
                  group.getInvitation().getInviterLastName()));
      GroupsImageHelper.loadGroupImage(binding.groupImage, group.getAvatarUrl(), 0, 4);

      // A recycled holder may still show another item's disabled buttons and progress, so both
      // branches set all three views explicitly.
      if (group.getInvitation().isProcessing()) {
        showLoading();
      } else {
        this.group.getInvitation().setProcessing(false);
        binding.acceptButton.setEnabled(true);
        binding.declineButton.setEnabled(true);
        binding.progress.setVisibility(View.GONE);
      }
    }
  }
}
