/*
 * Shows the suggested friends passed under "friendList", below a header that slides up as the list
 * scrolls until only its title bar remains. The adapter is attached only after the header's first
 * layout, so the list's top padding can match the header height. The presenter is built last in
 * onViewCreated and keeps a back-reference to this fragment. onDestroyView clears that reference,
 * and the add-friend callback checks it before touching the adapter or sending a request.
 */
package com.dradatro.android.friends.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.FriendSuggestionsDialogPresenter;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.view.adapter.FriendAdapter;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.ArrayList;

public class FriendSuggestionsDialogFragment extends BaseFriendsFragment {

    /**
     * rootView, progressView and adapter are public: HideProgressRunnable hides progressView, and
     * the callback reaches the adapter through the presenter's fragment reference.
     */
    public View rootView;
    public View progressView;
    private View shadowView;

    private View headerView;
    private View titleBar;

    private RecyclerView suggestionsList;
    private LinearLayoutManager layoutManager;

    private FriendSuggestionsDialogPresenter presenter;

    public FriendAdapter adapter;

    public static FriendSuggestionsDialogFragment newInstance(Bundle args) {
        // A null Bundle is replaced, so getArguments() in onViewCreated is non-null; a missing
        // "friendList" still reaches the presenter as null.
        args = null == args ? new Bundle() : args;

        FriendSuggestionsDialogFragment fragment = new FriendSuggestionsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_friend_suggestions, container, false);
        progressView = rootView.findViewById(R.id.fragment_friend_suggestions_progress);

        headerView = rootView.findViewById(R.id.fragment_dialog_suggestion_header);
        titleBar = rootView.findViewById(R.id.fragment_dialog_suggestion_header_titlebar);
        suggestionsList = (RecyclerView) rootView.findViewById(R.id.fragment_friend_suggestions_list);
        shadowView = rootView.findViewById(R.id.fragment_dialog_suggestion_shadow);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the presenter's link to this fragment so later callbacks can detect the destroyed
        // view and skip it.
        presenter.fragment = null;
    }

    /**
     * Built at construction, but only reads presenter when clicked, by which time onViewCreated
     * has assigned it.
     */
    private FriendAdapter.Callback callback = new FriendAdapter.CallbackAdapter() {

        @Override
        public void onAddFriendClicked(Friend friend) {
            FriendSuggestionsDialogPresenter presenter2 = presenter;
            // After the view is destroyed the click is ignored completely, and no friend request
            // is sent.
            if (null != presenter2.fragment) {
                FriendItem friendItem = new FriendItem(friend);
                //set friend ship status to friend sent
                friend.friendship.status = 4;
                //set initiator flag to indicate the device user sent the request
                friend.friendship.initiator = true;
                // The row is updated before the request is made, so the list shows the sent state
                // without waiting for a reply.
                presenter2.fragment.adapter.updateFriendItem(friendItem);
                presenter2.interactor.sendFriendRequest(friend);
            }
        }

        @Override
        public void onDismissed() {
        }
    };

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        suggestionsList.setLayoutManager(layoutManager);

        // Created now but attached only in the layout callback below, once the header height is
        // known.
        adapter = new FriendAdapter(getActivity(), new ArrayList<>(), callback, configuration);

        suggestionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Clamps the scroll offset to the collapsible part of the header. With a 300 px
                // header and a 100 px title bar, an offset of 150 moves the header up 150 px; an
                // offset of 500 stops it at 200, leaving the title bar on screen.
                int y = Math.min(headerView.getHeight() - titleBar.getHeight(), recyclerView.computeVerticalScrollOffset());
                headerView.setY(-y);
                // Keeps the pre-Lollipop shadow directly under the title bar.
                shadowView.setY(titleBar.getHeight());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shadowView.setVisibility(View.GONE);
                    // True exactly when y has reached header height minus title bar height, i.e.
                    // the header is fully collapsed; only then does it get elevation.
                    if (-y <= -(headerView.getHeight() - titleBar.getHeight())) {
                        headerView.setElevation(getResources().getDimension(R.dimen.elevation_toolbar));
                    } else {
                        headerView.setElevation(0);
                    }
                } else {
                    // Older platforms lack elevation, so the shadow view is shown only while the
                    // header is collapsed.
                    View shadow = FriendSuggestionsDialogFragment.this.rootView.findViewById(R.id.fragment_dialog_suggestion_shadow);
                    if (-y <= -(headerView.getHeight() - titleBar.getHeight())) {
                        shadow.setVisibility(View.VISIBLE);
                    } else {
                        shadow.setVisibility(View.GONE);
                    }
                }
            }
        });

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (suggestionsList != null) {
                    if (suggestionsList.getViewTreeObserver() != null) {
                        // Before Jelly Bean only the deprecated removal method exists, hence the
                        // SuppressWarnings.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            suggestionsList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            suggestionsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
                // Top padding equal to the header height (e.g. 300 px) puts the first row below
                // the header; as the header slides up, rows scroll beneath it.
                suggestionsList.setPadding(0, headerView.getHeight(), 0, 0);
                suggestionsList.setAdapter(adapter);
            }

        });

        Bundle friendBundle = getArguments();
        // Assumes the friends were stored as a parcelable ArrayList under "friendList".
        ArrayList<Friend> friendList = friendBundle.getParcelableArrayList("friendList");

        // Built after the adapter, so the presenter can reach fragment.adapter.
        presenter = new FriendSuggestionsDialogPresenter(this, configuration, friendList);
        // Reported on each view creation rather than in onStart.
        TrackingProvider.getInstance().tracker.reportScreenView(getActivity(), "friend_suggestion_dialog");
    }

}
