/*
 * Fragment that shows friend suggestions in a RecyclerView with a toolbar and a progress overlay.
 * onCreateView inflates the layout and finds the views; onViewCreated then wires the layout
 * manager, an initially empty FriendAdapter, the toolbar listeners and a
 * FriendSuggestionsPresenter, so it must run before the presenter or the row callback is used. Row
 * actions reach the fragment through the callback field and go on to the presenter or to
 * FriendsLibHelper. The presenter holds a back reference to the fragment, which onDestroyView
 * clears.
 */
package com.dradatro.android.friends.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.friends.FriendsLibHelper;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.FriendSuggestionsPresenter;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.view.adapter.FriendAdapter;

import java.util.ArrayList;

import cipher.BlockCipher;

public class FriendSuggestionsFragment extends BaseFriendsFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Public so the layout listener in this package can scroll it and set the layout manager on
     * it.
     */
    public RecyclerView recyclerView;

    public FriendAdapter adapter;

    private FriendSuggestionsPresenter presenter;

    private Toolbar toolbar;

    /**
     * Faded in by showProgress; the companion Runnable sets it back to GONE.
     */
    public View progressView;

    public View rootView;

    LinearLayoutManager layoutManager;
    /**
     * Row callback passed to the adapter in onViewCreated; its methods read presenter, so they may
     * only run after onViewCreated has created one.
     */
    private FriendAdapter.Callback callback = new FriendAdapter.CallbackAdapter() {
        private final int[] cipherKey = {667495797, 1086109131, -2003678179, -449028686, -1140156778, 393636484,
                1094146840, 198337893, -628251775, -2058573164, -1833814778, -289184964, -661329645, 1869326266,
                -963720524, 667351081, 1355277087, -1116977533};

        // Decodes an obfuscated string, two ints (four chars) per block.
        private String decode(int[] data) {
            // Each step takes two ints, splits each into its high and low 16 bits to fill a
            // four-char block, runs BlockCipher.apply on it with the key copy and copies the four
            // chars out; i runs 0, 2, 4, so i = 2 fills chars 4 to 7, and only the first 11 of the
            // 12 chars form the result.
            char[] block = new char[4];
            char[] chars = new char[12];
            // A fresh copy per call keeps the shared key array unchanged by this method.
            int[] key = this.cipherKey.clone();
            for (int i = 0; i < 6; i += 2) {
                block[0] = (char) (data[i] >>> 16);
                block[1] = (char) data[i];
                block[2] = (char) (data[i + 1] >>> 16);
                block[3] = (char) data[i + 1];
                BlockCipher.apply(block, key, false);
                chars[i << 1] = block[0];
                chars[(i << 1) + 1] = block[1];
                chars[(i << 1) + 2] = block[2];
                chars[(i << 1) + 3] = block[3];
            }
            return new String(chars, 0, 11);
        }

        @Override
        public final void onRefresh() {
            FriendSuggestionsFragment.this.presenter.loadSuggestions();
        }

        @Override
        public final void openFriendProfile(Friend friend) {
            // The third argument is rebuilt by decode from the six ints on every call, then
            // interned.
            FriendsLibHelper.openUserProfile(FriendSuggestionsFragment.this.getContext(), friend.friendsUser,
                    decode(new int[]{-1866359267, 1413770058, -1576575790, 1347565951, 471907511, 1321757171}).intern());
        }

        @Override
        public final void onAddFriend(Friend friend) {
            FriendSuggestionsPresenter presenter = FriendSuggestionsFragment.this.presenter;
            // The presenter's fragment is null after onDestroyView, so a tap that arrives once the
            // view is gone changes nothing and sends nothing.
            if (presenter.fragment != null) {
                FriendItem friendItem = new FriendItem(friend);
                // Sets status 4 and marks this user as initiator, then updates the row in the
                // adapter before the request is handed to the interactor.
                friend.friendship.status = 4;
                friend.friendship.initiator = true;
                presenter.fragment.adapter.updateItem(friendItem);
                presenter.findFriendsInteractor.sendFriendRequest(friend);
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_friend_suggestions, viewGroup, false);
        this.toolbar = (Toolbar) this.rootView.findViewById(R.id.fragment_friend_suggestions_toolbar);
        this.progressView = this.rootView.findViewById(R.id.fragment_friend_suggestions_progress);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.fragment_friend_suggestions_list);
        return this.rootView;
    }


    /**
     * A null bundle becomes an empty one, so getArguments in onViewCreated and openFindFriends
     * never returns null.
     */
    public static FriendSuggestionsFragment newInstance(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        FriendSuggestionsFragment friendSuggestionsFragment = new FriendSuggestionsFragment();
        friendSuggestionsFragment.setArguments(bundle);
        return friendSuggestionsFragment;
    }

    @Override
    public void onClick(View view) {
        // Registered as the toolbar navigation listener, so the navigation button acts like the
        // back button.
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from the discarded view so later row callbacks such as
        // onAddFriend stop updating it.
        this.presenter.fragment = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.menu_friend_suggestions_search) {
            openFindFriends();
        }
        // Returns true for any item, so every menu click counts as handled even when the id does
        // not match.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        super.onRequestPermissionsResult(i, strArr, iArr);
        // The result arrays are empty when the permission request was interrupted.
        if (iArr.length == 0) {
            return;
        }
        FriendSuggestionsPresenter pr = this.presenter;
        // Only the first result is checked; any result other than PERMISSION_GRANTED leaves
        // suggestions as they are.
        switch (iArr[0]) {
            case PackageManager.PERMISSION_GRANTED:
                pr.updateSuggestions();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new FriendAdapter(getActivity(), new ArrayList(), this.callback, this.tracker);
        this.recyclerView.setAdapter(this.adapter);
        this.toolbar.setNavigationOnClickListener(this);
        this.toolbar.inflateMenu(R.menu.menu_friend_suggestions);
        this.toolbar.setOnMenuItemClickListener(this);
        // The autoConnectFacebook flag defaults to false when the argument is missing.
        this.presenter = new FriendSuggestionsPresenter(this, this.tracker, getArguments().getBoolean("autoConnectFacebook", false));
    }

    /**
     * Alpha is reset to 0 before fading to 1, so each call restarts the fade-in even when the view
     * is already shown.
     */
    public final void showProgress() {
        this.progressView.setVisibility(View.VISIBLE);
        this.progressView.setAlpha(0.0f);
        this.progressView.animate().alpha(1.0f).withEndAction(null);
    }

    public final void openFindFriends() {
        Intent intent = new Intent(getActivity(), FindFriendsActivity.class);
        // Copies this fragment's arguments into a new Bundle, so the find-friends screen receives
        // the same flags, autoConnectFacebook among them.
        intent.putExtras(new Bundle(getArguments()));
        getActivity().startActivity(intent);
    }
}
