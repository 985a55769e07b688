/*
 * Runs the friend search screen. Typed text goes into FindFriendsPresenter's fields, and a delayed
 * message is posted on the presenter's handler. The presenter reports back through the
 * FindFriendsView methods, which switch between the progress, error and result views. The fragment
 * and presenter share state: the fragment writes searchQuery and isLoading directly and reads
 * hasMoreResults and currentPage when paging. The presenter is created in onCreateView, so it
 * exists before the listeners and adapter set up in onViewCreated can call it.
 */
package com.dradatro.android.friends.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.android.friends.FriendsLibHelper;
import com.dradatro.android.friends.R;
import com.dradatro.android.friends.model.data.Friend;
import com.dradatro.android.friends.presenter.FindFriendsPresenter;
import com.dradatro.android.friends.presenter.items.FriendItem;
import com.dradatro.android.friends.presenter.items.ListItem;
import com.dradatro.android.friends.view.adapter.FriendAdapter;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsFragment extends BaseFriendsFragment
        implements TextWatcher, View.OnClickListener, Toolbar.OnMenuItemClickListener, FindFriendsView {

    /**
     * Character pool that decodeString slices by offset and length; the only call, in onStart,
     * reads all 14 chars (offset 0, length 14).
     */
    private static char[] encodedChars = {'\u00dd', '\u00ec', '\u00db', '\u00df', '\u00ed', '\u00d9', '\u00ed', '\u00de',
            '\u00e8', '\u00df', '\u00e3', '\u00ec', '\u00e0', '\u00e2'};
    private static int decodeCounter = 0;
    private static int decodeSeed = 1;

    private Toolbar toolbar;
    private EditText inputField;
    private TextView errorView;
    private RecyclerView resultList;
    private View progressView;
    private View toolbarContainer;
    private View rootView;

    private FriendAdapter adapter;

    private LinearLayoutManager layoutManager;
    private FindFriendsPresenter presenter;
    /**
     * Adapter callbacks that dereference presenter at click time; the adapter is only built in
     * onViewCreated, after onCreateView has set presenter. Profile clicks pass "search" along with
     * the user; add-friend clicks go straight to the interactor.
     */
    private FriendAdapter.CallbackAdapter callback = new FriendAdapter.CallbackAdapter() {
        @Override
        public void onProfileClicked(Friend friend) {
            FriendsLibHelper.openUserProfile(getContext(), friend.friendsUser, "search");
        }

        @Override
        public void onAddFriendClicked(Friend friend) {
            presenter.interactor.sendFriendRequest(friend);
        }
    };

    /**
     * Pages by scrolling: once the last adapter position is visible, asks for page currentPage +
     * 1. With 20 items, a last visible position of 19 triggers the request.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                // load the next page once the end of the list is reached
                if (!presenter.isLoading && presenter.hasMoreResults) {
                    // Set before the request so the many onScrolled calls during one fetch don't
                    // start duplicate page loads.
                    presenter.isLoading = true;
                    presenter.interactor.searchUsers(presenter.searchQuery, presenter.currentPage + 1);
                }
            }
        }
    };

    /**
     * Always sets arguments, using an empty Bundle when args is null, so getArguments() is
     * non-null for instances made here.
     */
    public static FindFriendsFragment newInstance(Bundle args) {
        FindFriendsFragment fragment = new FindFriendsFragment();
        if (args != null) {
            fragment.setArguments(args);
        } else {
            fragment.setArguments(new Bundle());
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_find_friends, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.fragment_find_friends_toolbar);
        inputField = (EditText) rootView.findViewById(R.id.fragment_find_friends_input);
        errorView = (TextView) rootView.findViewById(R.id.fragment_find_friends_error);
        resultList = (RecyclerView) rootView.findViewById(R.id.fragment_find_friends_result_list);
        progressView = rootView.findViewById(R.id.fragment_find_friends_progress);
        toolbarContainer = rootView.findViewById(R.id.fragment_find_friends_toolbar_container);

        toolbarContainer.setBackgroundColor(getResources().getColor(android.R.color.white));

        presenter = new FindFriendsPresenter(this, configuration);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The scroll listener reads layoutManager, so it must be assigned before the list can
        // scroll.
        layoutManager = new LinearLayoutManager(getActivity());

        resultList.addOnScrollListener(scrollListener);
        resultList.setLayoutManager(layoutManager);
        // Starts empty; showResults later replaces the whole item list.
        adapter = new FriendAdapter(getActivity(), new ArrayList<>(), callback, configuration);
        resultList.setAdapter(adapter);

        inputField.addTextChangedListener(this);
        // The navigation (up) icon routes to onClick, which performs a back press.
        toolbar.setNavigationOnClickListener(this);

        // The menu exists only from here on; before that, setClearButtonVisible finds no item and
        // does nothing.
        toolbar.inflateMenu(R.menu.fragment_friend_find);
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void showProgress() {
        // Progress takes over the whole content area, hiding both the error text and the result
        // list.
        errorView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Only hides the spinner; the list or error view stays hidden until showResults or an
        // error method shows it.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void setInputText(String text) {
        inputField.setText(text);
    }

    @Override
    public void addFriendItem(FriendItem friendItem) {
        // Delegates to the adapter's updateFriendItem; no row is appended here.
        adapter.updateFriendItem(friendItem);
    }

    @Override
    public void showNoResults() {
        resultList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        showErrorMessage(R.string.no_results);
    }

    @Override
    public void showResults(List<ListItem> listItems) {
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        // Fades the list in only when it was hidden, so later pages refresh without re-animating.
        if (resultList.getVisibility() != View.VISIBLE) {
            resultList.setVisibility(View.VISIBLE);
            resultList.setAlpha(0f);
            resultList.animate().alpha(1f);
        }

        // Whatever listItems holds becomes the entire content; rows not in it are dropped.
        adapter.items.clear();
        adapter.items.addAll(listItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoConnection() {
        resultList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        showErrorMessage(R.string.no_connection);
    }

    private void showErrorMessage(int stringId) {
        errorView.setText(stringId);
        // Alpha is reset to 0 before showing so every error fades in, even if one was already
        // visible.
        errorView.setAlpha(0f);
        errorView.setVisibility(View.VISIBLE);
        errorView.animate().alpha(1f);
    }

    @Override
    public void setClearButtonVisible(boolean visible) {
        MenuItem item = toolbar.getMenu().findItem(R.id.fragment_friend_find_clear);
        // The menu item is missing until the toolbar menu has been inflated in onViewCreated.
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view on every start; the name is rebuilt by decodeString and interned
        // to its canonical String instance.
        TrackingProvider.getInstance().tracker.reportScreenView(getActivity(), decodeString(new int[]{0, 14, 122, 13}).intern());
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Every menu item acts as clear; the empty text goes through afterTextChanged, which hides the
     * clear button again.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        presenter.view.setInputText("");
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so "  ab " is stored as "ab".
        presenter.searchQuery = s.toString().trim();
        // Blank input hides the clear button and returns without showing progress or posting a
        // search.
        if (presenter.searchQuery.isEmpty()) {
            presenter.view.setClearButtonVisible(false);
            return;
        }
        presenter.view.setClearButtonVisible(true);
        // Needs at least three characters: "ab" only shows the clear button, while "abc" shows
        // progress and schedules a search.
        if (!TextUtils.isEmpty(presenter.searchQuery) && presenter.searchQuery.length() >= 3) {
            presenter.view.showProgress();
            // restart the delayed search on every change
            presenter.handler.removeCallbacksAndMessages(null);
            presenter.handler.sendEmptyMessageDelayed(0, 500L);
        }
    }

    // Restores a string stored in encodedChars: spec holds offset, length, char shift and rotation.
    private static String decodeString(int[] spec) {
        int offset = spec[0];
        int length = spec[1];
        int shift = spec[2];
        int rotation = spec[3];

        char[] selected = new char[length];
        // Throws if offset + length runs past the end of encodedChars.
        System.arraycopy(encodedChars, offset, selected, 0, length);
        // Rotates left by rotation places, so [a,b,c,d] with rotation 1 becomes [b,c,d,a]. A
        // rotation larger than length gives a negative copy length and throws.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(selected, 0, copy, 0, length);
            System.arraycopy(copy, 0, selected, length - rotation, rotation);
            System.arraycopy(copy, rotation, selected, 0, length - rotation);
        }
        decodeCounter = (decodeSeed + 31) % 128;

        char[] result = new char[length];
        // Reverses the rotated chars: [b,c,d,a] becomes [a,d,c,b].
        for (int i = 0; i < length; i++) {
            decodeCounter = (decodeSeed + 67) % 128;
            result[i] = selected[length - i - 1];
        }
        decodeCounter = (decodeSeed + 29) % 128;

        if (shift > 0) {
            decodeCounter = (decodeSeed + 117) % 128;
            for (int i = 0; i < length; i++) {
                // Compound subtraction narrows back to char, so values below shift wrap around
                // modulo 65536. A shift of zero or less leaves the chars unchanged.
                result[i] -= shift;
            }
        }
        return new String(result);
    }

}
