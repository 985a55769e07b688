/*
 * Shows the current user's group invitations in a list and lets the user accept or decline each
 * one. onCreateView builds the RecyclerView and adapter, and onViewCreated starts a
 * PresenterLoader, which gets its presenter from createPresenter and hands it to onPresenterReady,
 * where this view is attached. Accept and decline clicks run repository calls off the main thread
 * and send each outcome back to the presenter. The presenter then drives the view through the
 * InvitationsContract.View methods here, which change the adapter's list and the loading and list
 * visibility. onDestroyView detaches the presenter again.
 */
package com.dradatro.android.groupsui.invitations.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.groupsdata.Group;
import com.dradatro.android.groupsdata.repo.GroupsRepository;
import com.dradatro.android.groupsui.R;
import com.dradatro.android.groupsui.databinding.FragmentGroupsListBinding;
import com.dradatro.android.groupsui.invitations.InvitationsContract;
import com.dradatro.android.groupsui.invitations.presenter.GroupsInvitationsPresenter;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.presenter.PresenterLoader;
import com.dradatro.android.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupsInvitationsFragment extends Fragment implements InvitationsContract.View, PresenterLoader.Callback, GroupsInvitationsAdapter.GroupInvitationReactListener {

    /**
     * Null until onPresenterReady has run; the loader sets it, not the constructor.
     */
    public GroupsInvitationsPresenter presenter;
    public GroupsInvitationsAdapter adapter;
    public FragmentGroupsListBinding binding;

    @Override
    public Object createPresenter() {
        // Called by the PresenterLoader. The repository is scoped to the signed-in user by passing
        // that user's id as a string, and results are delivered on the Android main thread.
        return new GroupsInvitationsPresenter(AndroidSchedulers.mainThread(),
                new GroupsRepository(
                        requireContext(),
                        User.get().id.get().toString()
                )
        );
    }

    @Override
    public void onAcceptInvitationClicked(Group group) {
        GroupsInvitationsPresenter presenter = this.presenter;
        // The work is subscribed on Schedulers.c and observed on the presenter's main scheduler,
        // so the success or failure callback runs on the UI thread. The subscription goes into the
        // presenter's disposables, so it is tied to the presenter and not to this fragment's view.
        presenter.disposables.add(presenter.repository.acceptInvitation(group)
                .subscribeOn(Schedulers.c)
                .observeOn(presenter.mainScheduler)
                .subscribe(() -> presenter.onInvitationAccepted(group),
                        error -> presenter.onAcceptInvitationFailed(group, error)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_groups_list, container, false);
        binding.list.setHasFixedSize(false);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupsInvitationsAdapter(this);
        binding.list.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDeclineInvitationClicked(Group group) {
        GroupsInvitationsPresenter presenter = this.presenter;
        // Same chain as accepting, but the outcome goes to the decline callbacks.
        presenter.disposables.add(presenter.repository.declineInvitation(group)
                .subscribeOn(Schedulers.c)
                .observeOn(presenter.mainScheduler)
                .subscribe(() -> presenter.onInvitationDeclined(group),
                        error -> presenter.onDeclineInvitationFailed(group, error)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BasePresenter presenter = this.presenter;
        // The view can be torn down before the loader has delivered a presenter, and then there is
        // nothing to detach.
        if (presenter != null) {
            presenter.onViewDetached();
        }
    }

    @Override
    public void onPresenterReady(Object o) {
        // The cast holds because createPresenter always builds a GroupsInvitationsPresenter.
        presenter = (GroupsInvitationsPresenter) o;
        presenter.onViewAttached(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader asks this fragment (as the Callback) for a presenter through createPresenter,
        // then passes it to onPresenterReady.
        new PresenterLoader<>(this, this).load();
    }

    @Override
    public void removeGroupFromList(Group group) {
        GroupsInvitationsAdapter adapter = this.adapter;
        // indexOf matches by equals. A group that is not in the list gives -1, and nothing
        // happens. Notifying only the removed position, for example index 2 of 5, animates that
        // one row out instead of redrawing the whole list.
        int index = adapter.groups.indexOf(group);
        if (index != -1) {
            adapter.groups.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void showErrorOnLoadingList() {
        Snackbar.make(binding.getRoot(), "error", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorOnUserAction(Group group) {
        GroupsInvitationsAdapter adapter = this.adapter;
        int index = adapter.groups.indexOf(group);
        if (index != -1) {
            // re-enable the invitation item so the user can react again
            group.getInvitation().inProgress = false;
            adapter.notifyItemChanged(index);
        }
        // The snackbar is shown even when the group is no longer in the list and no row was
        // re-enabled.
        Snackbar.make(binding.getRoot(), R.string.groups_server_error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showGroupsWithInvitation(List<Group> groups) {
        binding.loading.setVisibility(View.GONE);
        binding.list.setVisibility(View.VISIBLE);
        // The adapter keeps this same list object, and removeGroupFromList later removes items
        // from it in place, so the list passed here must support removal.
        adapter.groups = groups;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showListLoading() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.list.setVisibility(View.GONE);
    }
}
