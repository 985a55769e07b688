/*
 * Holds the shared sending logic for every leaderboard tracking interactor. Subclasses supply only
 * names and parameter maps: screen name, screen-view event name, ui_source value, and optionally
 * click name and parameters. Each track method builds a small string map and passes it through
 * trackEvent, which sends it to the CommonTracker under the "social_leaderboard" category. The one
 * exception is trackLeaderboardScreenView, which reports a screen view by name instead.
 * trackFilterSelection is the only complex path: it turns a FilterConfiguration into a JSON
 * summary of the active filters.
 */
package com.dradatro.android.leaderboard.tracking.main;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.model.filter.ValueFilter;
import com.dradatro.android.leaderboard.model.filter.optional.AgeFilter;
import com.dradatro.android.leaderboard.model.filter.optional.FollowersFilter;
import com.dradatro.android.leaderboard.model.filter.optional.GenderFilter;
import com.dradatro.android.leaderboard.model.filter.optional.OptionalFilter;
import com.dradatro.android.leaderboard.model.filter.optional.SportTypesFilter;
import com.dradatro.android.leaderboard.model.filter.targetfilter.CountryFilter;
import com.dradatro.android.leaderboard.model.filter.targetfilter.TargetFilter;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;
import com.dradatro.android.tracking.CommonTracker;
import com.dradatro.android.tracking.TrackingProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt__IndentKt;

@Instrumented
public abstract class BaseLeaderboardTrackingInteractor implements LeaderboardTrackingInteractor {
    public final Context context;
    /**
     * It is public and mutable, so changing it after construction alters the ui_source of later
     * screen events.
     */
    public String source;
    /**
     * It must be non-null before any track call, because every method dereferences it directly.
     */
    public CommonTracker tracker;

    public BaseLeaderboardTrackingInteractor(Context context, String source, CommonTracker commonTracker, int mask) {
        // Bit 4 of the mask selects the default tracker
        if ((mask & 4) != 0) {
            // When the bit is clear, the passed tracker is kept as is, so a caller passing null
            // without mask 4 gets a null tracker.
            commonTracker = TrackingProvider.getInstance().commonTracker;
        }
        this.context = context;
        this.source = source;
        this.tracker = commonTracker;
    }

    /**
     * Used only by trackLeaderboardScreenView, not by the event methods.
     */
    public abstract String getScreenName();

    public final void trackEvent(String eventName, HashMap<String, String> data) {
        // A null map picks the tracker overload without extra data, while a non-null but empty map
        // still uses the overload that takes data.
        if (data == null) {
            this.tracker.trackAdjustUsageInteractionEvent(this.context, eventName, "social_leaderboard");
        } else {
            this.tracker.trackAdjustUsageInteractionEvent(this.context, eventName, "social_leaderboard", data);
        }
    }

    @Override
    public String getClickUIN() {
        // An empty name switches click tracking off; see trackClickItem.
        return "";
    }

    @Override
    public HashMap<String, String> getClickUINParams(RankItem rank) {
        return new HashMap<>();
    }

    @Override
    public HashMap<String, String> getScreenUINParams(boolean isInList) {
        // This is the default screen-view map, for example {ui_source=<source>,
        // ui_user_in_list="true"}.
        return MapsKt.hashMapOf(new Pair<>("ui_source", this.source), new Pair<>("ui_user_in_list", String.valueOf(isInList)));
    }

    @Override
    public void trackClickItem(RankItem rank) {
        // Subclasses that keep the empty default never send click events, and their click
        // parameters are never built.
        if (getClickUIN().length() > 0) {
            trackEvent(getClickUIN(), getClickUINParams(rank));
        }
    }

    @Override
    public void trackClickTrackActivity() {
        // Simple button events carry only ui_source, taken from the subclass's getUISourceValue
        // rather than the constructor source.
        trackEvent("click.track_activity", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    public void trackEmptyState() {
        trackEvent("view.leaderboard_empty", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    public void trackFilterSelection(FilterConfiguration filterConfig) {
        String sorting;
        ValueFilter valueFilter = filterConfig.valueFilter;
        TargetFilter targetFilter = filterConfig.targetFilter;
        // This throws NullPointerException before anything is sent if the configuration has no
        // value filter.
        Objects.requireNonNull(valueFilter);
        Pair[] pairArr = new Pair[3];
        pairArr[0] = new Pair<>("ui_source", getUISourceValue());
        // A sorting value is only reported for country targets; every other target sends an empty
        // ui_sorting.
        if (targetFilter instanceof CountryFilter) {
            sorting = valueFilter.selected.trackingValue;
        } else {
            sorting = "";
        }
        pairArr[1] = new Pair<>("ui_sorting", sorting);
        Gson gson = new Gson();
        // Each value is kept only when n returns false for it and otherwise becomes null.
        String primaryValue = !StringsKt__IndentKt.n(filterConfig.primaryFilter.getTrackingValue()) ? filterConfig.primaryFilter.getTrackingValue() : null;
        String targetName = !StringsKt__IndentKt.n(filterConfig.targetFilter.getTrackingName()) ? filterConfig.targetFilter.getTrackingName() : null;
        // For each optional filter type, the last active entry in the list is used
        Object genderEntry = null;
        // The iterator starts at size(), so previous() walks the list from the end, and the first
        // match found is the last one in the list.
        ListIterator<OptionalFilter> genderIterator = filterConfig.optionalFilters.listIterator(filterConfig.optionalFilters.size());
        while (genderIterator.hasPrevious()) {
            Object previous = genderIterator.previous();
            OptionalFilter optionalFilter = (OptionalFilter) previous;
            // An entry set to ALL is skipped. For example, [Gender FEMALE, Gender ALL] yields
            // FEMALE, and a list of only ALL entries yields null.
            if ((optionalFilter instanceof GenderFilter) && ((GenderFilter) optionalFilter).selected != GenderFilter.FilterGenders.ALL) {
                genderEntry = previous;
                break;
            }
        }
        GenderFilter genderFilter = (GenderFilter) genderEntry;
        String gender = genderFilter != null ? genderFilter.selected.trackingValue : null;
        Object ageEntry = null;
        ListIterator<OptionalFilter> ageIterator = filterConfig.optionalFilters.listIterator(filterConfig.optionalFilters.size());
        while (ageIterator.hasPrevious()) {
            Object previous = ageIterator.previous();
            OptionalFilter optionalFilter = (OptionalFilter) previous;
            if ((optionalFilter instanceof AgeFilter) && ((AgeFilter) optionalFilter).selected != AgeFilter.FilterAges.ALL) {
                ageEntry = previous;
                break;
            }
        }
        AgeFilter ageFilter = (AgeFilter) ageEntry;
        // For example, minAge 20 and maxAge 29 give "age_20_29".
        String ageRange = ageFilter != null
                ? new StringBuilder("age_").append(ageFilter.selected.minAge).append('_').append(ageFilter.selected.maxAge).toString()
                : null;
        // The age goes into the JSON as a one-element list, or null when no age filter is active.
        List<String> ages = ageRange != null ? Collections.singletonList(ageRange) : null;
        Object followersEntry = null;
        ListIterator<OptionalFilter> followersIterator = filterConfig.optionalFilters.listIterator(filterConfig.optionalFilters.size());
        while (followersIterator.hasPrevious()) {
            Object previous = followersIterator.previous();
            OptionalFilter optionalFilter = (OptionalFilter) previous;
            if ((optionalFilter instanceof FollowersFilter) && ((FollowersFilter) optionalFilter).selected != FollowersFilter.FilterFollowers.ALL_PARTICIPANTS) {
                followersEntry = previous;
                break;
            }
        }
        FollowersFilter followersFilter = (FollowersFilter) followersEntry;
        // Only FOLLOWINGS produces "following"; any other non-default followers value is reported
        // as null.
        String followers = (followersFilter != null && followersFilter.selected == FollowersFilter.FilterFollowers.FOLLOWINGS)
                ? "following" : null;
        Object sportTypeEntry = null;
        ListIterator<OptionalFilter> sportTypeIterator = filterConfig.optionalFilters.listIterator(filterConfig.optionalFilters.size());
        while (sportTypeIterator.hasPrevious()) {
            Object previous = sportTypeIterator.previous();
            OptionalFilter optionalFilter = (OptionalFilter) previous;
            if ((optionalFilter instanceof SportTypesFilter) && ((SportTypesFilter) optionalFilter).selected != SportTypesFilter.FilterSportType.ALL) {
                sportTypeEntry = previous;
                break;
            }
        }
        SportTypesFilter sportTypesFilter = (SportTypesFilter) sportTypeEntry;
        String sportType = sportTypesFilter != null ? sportTypesFilter.selected.trackingValue : null;
        // The whole filter summary is sent as one JSON string under ui_filter. A default Gson
        // instance omits fields left null, so inactive filters do not appear.
        pairArr[2] = new Pair<>("ui_filter", GsonInstrumentation.toJson(gson, new FilterTracking(primaryValue, targetName, gender, followers, sportType, ages)));
        trackEvent("click.apply_filter", MapsKt.hashMapOf(pairArr));
    }

    @Override
    public void trackInviteParticipantsClicked() {
        trackEvent("click.invite", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    public void trackJoinChallengeClicked() {
        // This sends the same event name as trackOptInLeaderboardClicked, so the two calls cannot
        // be told apart in the data.
        trackEvent("click.join_leaderboard", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void trackLeaderboardLoaded(boolean isUserInList) {
        // The subclass chooses both the event name and its parameters, so overriding
        // getScreenUINParams fully replaces the default keys.
        trackEvent(getScreenUIN(), getScreenUINParams(isUserInList));
    }

    @Override
    public void trackLeaderboardScreenView() {
        // Reports a screen view by name through the tracker, separately from the screen event sent
        // by trackLeaderboardLoaded.
        this.tracker.reportScreenView(this.context, getScreenName());
    }

    @Override
    public void trackOpenConnectionsManagementClicked() {
        trackEvent("click.follow.discover", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    public void trackOpenSearch() {
        trackEvent("click.search", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }

    @Override
    public void trackOptInLeaderboardClicked() {
        trackEvent("click.join_leaderboard", MapsKt.hashMapOf(new Pair<>("ui_source", getUISourceValue())));
    }
}
