/*
 * Drawer header for the current user that shows the first name, the avatar, either a stats line or
 * the open friend-request count, and a gold star. While attached to a window, it subscribes to the
 * user's first name, last name and avatar URL, and re-reads the User singleton on each change.
 * Every text change is posted through a Handler, so updateTexts runs later on that handler's
 * thread. Clicks go to an optional OnAvatarClickListener. Detaching clears both the subscription
 * and any pending posts.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.user.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

public class AvatarView extends FrameLayout implements View.OnClickListener {
    protected TextView statsView;
    protected FrameLayout contentContainer;
    protected TextView friendRequestsView;
    protected FrameLayout avatarContainer;
    protected ImageView goldStarView;
    protected TextView firstNameView;
    protected ImageView avatarImage;
    OnAvatarClickListener clickListener;
    /**
     * Kept in step with openFriendRequests by setOpenFriendRequests. It decides which listener
     * method a stats click reaches.
     */
    private boolean hasFriendRequests = false;
    private int openFriendRequests;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean goldUser;
    private boolean loggedIn;
    /**
     * Created in init on the constructing thread's looper and used to defer every updateTexts
     * call.
     */
    private Handler handler;
    private String userName;
    private String statsText;

    public interface OnAvatarClickListener {
        void onAvatarClicked();

        void onFriendRequestsClicked();
    }

    public AvatarView(final Context context) {
        super(context);
        init(context);
    }

    public AvatarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews(final View view) {
        firstNameView = (TextView) view.findViewById(R.id.view_avatar_first_name);
        statsView = (TextView) view.findViewById(R.id.view_avatar_stats);
        friendRequestsView = (TextView) view.findViewById(R.id.view_avatar_friend_requests);
        avatarImage = (ImageView) view.findViewById(R.id.view_avatar_image);
        avatarContainer = (FrameLayout) view.findViewById(R.id.view_avatar_avatar);
        goldStarView = (ImageView) view.findViewById(R.id.view_avatar_gold_star);
        contentContainer = (FrameLayout) view.findViewById(R.id.view_avatar_content);
    }

    private void updateGoldStarVisibility() {
        if (goldStarView == null) {
            return;
        }
        if (goldUser) {
            goldStarView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the star's space in the layout when gold status
            // changes.
            goldStarView.setVisibility(INVISIBLE);
        }
    }

    private void init(final Context context) {
        // With attach set to true, inflate returns this FrameLayout, so bindViews searches the
        // freshly added children.
        final View root = LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true);
        bindViews(root);
        avatarContainer.setOnClickListener(this);
        root.findViewById(R.id.view_avatar_stats_root).setOnClickListener(this);
        updateGoldStarVisibility();
        handler = new Handler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in edit mode, so the layout preview never reads the User singleton.
        if (isInEditMode()) {
            return;
        }
        final User user = User.getInstance();
        final Observable<String> observables = user.firstName.asObservable();
        final Observable<String> observables2 = user.lastName.asObservable();
        final Observable<String> observables3 = user.avatarUrl.asObservable();

        // combineLatest emits only after all three values have emitted once, and then on every
        // change. The combiner ignores the values and returns the User singleton, and the
        // subscriber refreshes on the main thread.
        disposables.add(Observable.combineLatest(observables, observables2, observables3, (Function3<String, String, String, User>) (firstName, lastName, avatarUrl) -> loadUser())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<User>) changedUser -> updateUserData()));

        // Refreshes right away, so the view is filled before the combined stream first emits.
        updateUserData();
    }

    @Override
    public void onClick(final View view) {
        if (clickListener != null) {
            // A stats click opens friend requests only while some are open. Any other click
            // reaches onAvatarClicked only when the user is logged in. Without a listener, clicks
            // are ignored.
            if (view.getId() == R.id.view_avatar_stats_root && hasFriendRequests) {
                clickListener.onFriendRequestsClicked();
            } else if (loggedIn) {
                clickListener.onAvatarClicked();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        if (disposables != null) {
            disposables.clear();
        }
        // Removes pending updateTexts posts so none of them runs after detaching.
        handler.removeCallbacksAndMessages(null);
    }

    public void setContentMarginTop(final int margin) {
        // The content container's layout params must be FrameLayout.LayoutParams. They are set
        // again so the new margin is applied.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        lp.topMargin = margin;
        contentContainer.setLayoutParams(lp);
    }

    public void setGoldUser(final boolean goldUser) {
        this.goldUser = goldUser;
        updateGoldStarVisibility();
    }

    public void setImage(final String url) {
        // Does nothing when logged out. The placeholder is the male image when gender equals "M"
        // ignoring case, otherwise the female image.
        if (loggedIn) {
            final ImageBuilder imageBuilder = ImageBuilder.with(avatarImage.getContext());
            imageBuilder.url = url;
            ImageBuilder builder = imageBuilder;
            builder.placeholderResId = (User.getInstance().gender.get().equalsIgnoreCase("M") ? R.drawable.img_user_male : R.drawable.img_user_female);
            RtImageLoader.loadImage(builder).into(avatarImage);
        }
    }

    public void setOnAvatarClickListener(final OnAvatarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOpenFriendRequests(final int openFriendRequests) {
        this.openFriendRequests = openFriendRequests;
        // A count of 3 sets the flag to true; 0 or a negative count sets it to false.
        hasFriendRequests = openFriendRequests > 0;
        handler.post(this::updateTexts);
    }

    public void setStatsData(final String statsText) {
        this.statsText = statsText;
        handler.post(this::updateTexts);
    }

    public final void updateUserData() {
        final User user = User.getInstance();
        userName = user.firstName.get();
        // loggedIn is set before setImage, which checks it, so the image follows the current login
        // state.
        loggedIn = user.isLoggedIn();
        setImage(user.avatarUrl.get());
        handler.post(this::updateTexts);
    }

    final void updateTexts() {
        // Logged in with 2 open requests, the badge shows 2 and the stats line shows the
        // new-requests string. With no requests, the badge is hidden and statsText is shown.
        // Logged out, the login prompts are shown and the badge is hidden.
        if (loggedIn) {
            if (openFriendRequests > 0) {
                friendRequestsView.setVisibility(VISIBLE);
                friendRequestsView.setText(String.valueOf(openFriendRequests));
                statsView.setText(getResources().getString(R.string.friends_new_requests));
            } else {
                friendRequestsView.setVisibility(GONE);
                statsView.setText(statsText);
            }
            firstNameView.setText(userName);
        } else {
            firstNameView.setText(R.string.tap_to_log_in_drawer);
            statsView.setText(R.string.not_logged_in_drawer);
            friendRequestsView.setVisibility(GONE);
        }
    }

    static final User loadUser() throws Exception {
        return User.getInstance();
    }
}
