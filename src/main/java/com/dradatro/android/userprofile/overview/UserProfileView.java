/*
 * Shows a profile card for the user from User.get(), with a round avatar, full name, country name
 * with flag, member-since date and a gold badge. Attaching the view to a window fills it and
 * subscribes to the optional update provider, so each emission refills the card on the main
 * thread. Attaching also pushes true to the shared VisibilityUpdater subject. Detaching disposes
 * that subscription and pushes false. setUser does all the binding and decides whether taps on the
 * avatar open the full profile.
 */
package com.dradatro.android.userprofile.overview;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.user.User;
import com.dradatro.android.userprofile.R;
import com.dradatro.android.userprofile.RtUserProfile;
import com.dradatro.android.util.BuildVersionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

@Deprecated
public class UserProfileView extends FrameLayout implements View.OnClickListener {

    public boolean clickEnabled = false;

    public User user;

    /**
     * Subscription to the update provider, kept so that a re-attach or detach can dispose it and
     * leave at most one live.
     */
    public Disposable updateDisposable;

    public ImageView avatarView;

    public View goldBadgeView;

    public TextView userNameView;

    public TextView countryView;

    public TextView memberSinceView;

    /**
     * Null when the view is built from XML by the two AttributeSet constructors, and then no
     * update subscription is made.
     */
    public UserProfileUpdateProvider updateProvider;

    public UserProfileView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserProfileView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public UserProfileView(final Context context,
                           final UserProfileUpdateProvider updateProvider) {
        super(context);
        this.updateProvider = updateProvider;
        initViews();
    }

    /**
     * Inflates the card layout into this FrameLayout and caches the child views; every constructor
     * calls it, and setUser dereferences these fields.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_profile_card, this);
        avatarView = (ImageView) findViewById(R.id.user_profile_overview_avatar);
        goldBadgeView = findViewById(R.id.user_profile_overview_gold_badge);
        userNameView = (TextView) findViewById(R.id.user_profile_overview_user_name);
        countryView = (TextView) findViewById(R.id.user_profile_overview_country);
        memberSinceView = (TextView) findViewById(R.id.user_profile_overview_member_since);
    }

    public void setClickEnabled(final boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds from the current user on every attach, so a view added to the window again shows
        // current data even without an update emission.
        setUser(User.get());

        // Disposes any earlier subscription first so that repeated attaches do not stack
        // listeners.
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }
        if (updateProvider != null) {
            // Each Unit emission re-reads User.get(); observeOn moves the rebind to the main
            // thread because it touches views.
            updateDisposable = updateProvider.getUpdateDataObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unit -> setUser(User.get()));
        }

        // Tells subscribers of the shared subject that a card is now on screen.
        VisibilityUpdater.INSTANCE.visibilitySubject.onNext(true);
    }

    @Override
    public void onClick(final View v) {
        final Context context = getContext();
        // Does nothing unless setUser enabled clicks.
        if (context != null && clickEnabled) {
            RtUserProfile.openUserProfile(context, false, null, 6);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (updateDisposable != null) {
            updateDisposable.dispose();
        }

        // Pushes false before calling super; as a PublishSubject, it reaches only observers that
        // are already subscribed.
        VisibilityUpdater.INSTANCE.visibilitySubject.onNext(false);
        super.onDetachedFromWindow();
    }

    public void setUser(final User user) {
        // A null user leaves the current bindings unchanged.
        if (user == null) {
            return;
        }
        this.user = user;
        final String avatarUri = this.user.avatarUrl.get();
        // The avatar is loaded only for a non-empty URL; otherwise the image view keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(avatarUri)) {

            ImageBuilder imageBuilder = ImageBuilder.create(avatarView.getContext());
            // Resolves the stored URL through Utils.resolveUrl with the builder's context, and the
            // CircleCrop transformation crops the loaded image to a circle.
            imageBuilder.url = avatarUri != null ? Utils.resolveUrl(imageBuilder.context, avatarUri) : avatarUri;

            final CircleCrop transformer = new CircleCrop();
            imageBuilder.transformations.add(transformer);

            RtImageLoader.loadImage(imageBuilder).into(avatarView);
        }
        // The listener is always attached, but onClick acts only when clickEnabled is set, which
        // happens at the end of this method.
        avatarView.setOnClickListener(this);
        final String firstName = this.user.firstName.get();
        final String lastName = this.user.lastName.get();
        //ensures that name is displayed even if one or both are empty
        userNameView.setText(firstName + " " + lastName);
        // A countryCode still at its default counts as no country, which hides the country row.
        final String countryShortOrNull = this.user.countryCode.isDefault() ? null : this.user.countryCode.get();
        if (!TextUtils.isEmpty(countryShortOrNull)) {
            String fullCountryName;
            final String[] countryNamesLong = getResources().getStringArray(R.array.countries_long);
            final String[] countryNamesShort = getResources().getStringArray(R.array.countries_short);
            // Linear search of the short codes, ignoring case. The matching index picks the long
            // name, so both arrays must list countries in the same order, and a code with no match
            // leaves fullCountryName null.
            int index = 0;
            int length = countryNamesShort.length;
            while (true) {
                if (index >= length) {
                    fullCountryName = null;
                    break;
                }
                if (countryNamesShort[index].equalsIgnoreCase(countryShortOrNull)) {
                    fullCountryName = countryNamesLong[index];
                    break;
                }
                index++;
            }
            final String uppercaseAsciiCountryShort = BuildVersionUtil.toUpperCaseAscii(countryShortOrNull);
            // For a code of de this builds ic_profile_flags_DE; getIdentifier returns 0 when no
            // drawable has that name.
            final String resName = "ic_profile_flags_" + uppercaseAsciiCountryShort;
            final int flagRes = getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
            // Three layouts follow: name with flag and xs padding, flag alone, or name alone; with
            // neither, the row is hidden.
            if (!TextUtils.isEmpty(fullCountryName) || flagRes != 0) {
                countryView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fullCountryName) && flagRes != 0) {
                    // both
                    countryView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.spacing_xs));
                    countryView.setCompoundDrawablesRelativeWithIntrinsicBounds(flagRes, 0, 0, 0);
                    countryView.setText(fullCountryName);
                } else if(flagRes != 0) {
                    // only flag
                    countryView.setCompoundDrawablePadding(0);
                    countryView.setCompoundDrawablesRelativeWithIntrinsicBounds(flagRes, 0, 0, 0);
                    countryView.setText(null);
                } else {
                    // only text
                    countryView.setCompoundDrawablePadding(0);
                    // Clears any flag left from an earlier bind, since the same view is rebound on
                    // every setUser call.
                    countryView.setCompoundDrawables(null, null, null, null);
                    countryView.setText(fullCountryName);
                }
            } else {
                countryView.setVisibility(View.GONE);
            }
        } else {
            countryView.setVisibility(View.GONE);
        }

        // createdAt is passed to DateUtils as epoch milliseconds and formatted with year, day and
        // abbreviated month in the device locale, then inserted into the member-since string.
        final long date = this.user.createdAt.get().longValue();
        int formatFlags = DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_MONTH;
        final String yearText = DateUtils.formatDateTime(getContext(), date, formatFlags);
        String memberSinceText = getResources().getString(R.string.user_profile_overview_member_since, yearText);
        memberSinceView.setText(memberSinceText);

        final boolean goldMember = this.user.goldMember.get().booleanValue();
        goldBadgeView.setVisibility(goldMember ? VISIBLE : GONE);

        // Avatar taps are enabled exactly when the avatar URL is empty, that is, when no image was
        // loaded above.
        setClickEnabled(TextUtils.isEmpty(this.user.avatarUrl.get()));
    }

    /**
     * Process-wide singleton: its PublishSubject relays attach (true) and detach (false) events
     * from every card to whoever subscribes, and late subscribers miss earlier events.
     */
    public enum VisibilityUpdater {
        INSTANCE;

        public final Subject<Boolean> visibilitySubject = PublishSubject.create();
    }
}
