/*
 * Turns a Challenge into the leaderboard FilterConfiguration objects used from challenge details:
 * one each for the community, country and full leaderboard views. Each configuration pairs a
 * target filter built from the challenge id with a value filter chosen by the challenge metric,
 * duration or distance. The full leaderboard also gets optional followers, gender and age filters,
 * plus a sport-type filter when the challenge's sport type ids span enough groups.
 * getUserRankValueText passes that leaderboard configuration to the injected rank provider, so the
 * rank text follows the same filters.
 */
package com.dradatro.android.challenges.leaderboard;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.challenges.base.ChallengeFormatter;
import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.model.filter.SearchFilter;
import com.dradatro.android.leaderboard.model.filter.ValueFilter;
import com.dradatro.android.leaderboard.model.filter.optional.AgeFilter;
import com.dradatro.android.leaderboard.model.filter.optional.FollowersFilter;
import com.dradatro.android.leaderboard.model.filter.optional.GenderFilter;
import com.dradatro.android.leaderboard.model.filter.optional.OptionalFilter;
import com.dradatro.android.leaderboard.model.filter.optional.SportTypesFilter;
import com.dradatro.android.leaderboard.model.filter.targetfilter.ChallengeFilter;
import com.dradatro.android.leaderboard.model.filter.targetfilter.CommunityFilter;
import com.dradatro.android.leaderboard.model.filter.targetfilter.CountryFilter;
import com.dradatro.android.leaderboard.model.filter.timeframefilter.EventTimeframeFilter;
import com.dradatro.android.network.events.domain.Challenge;
import com.dradatro.android.network.events.domain.EventMetric;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ChallengesLeaderboardModel implements LeaderboardModel {
    public final ChallengeFormatter challengeFormatter;
    /**
     * Supplied by the caller, it maps a filter configuration to an asynchronous rank text, so this
     * class never computes the rank itself.
     */
    public final Function1<FilterConfiguration, Single<String>> rankTextProvider;

    public ChallengesLeaderboardModel(ChallengeFormatter challengeFormatter,
                                      Function1<? super FilterConfiguration, ? extends Single<String>> function1) {
        this.challengeFormatter = challengeFormatter;
        // The raw cast only drops the wildcards; invoke still receives a FilterConfiguration and
        // returns a Single, as the declared bounds require.
        this.rankTextProvider = (Function1<FilterConfiguration, Single<String>>) (Function1) function1;
    }

    public final ValueFilter createValueFilter(Challenge challenge) {
        // Duration challenges get the activities duration and average duration values; any other
        // metric falls back to total and average distance, so the list always holds two values.
        List<ValueFilter.Value> list = challenge.getMetric() == EventMetric.DURATION_EVENT ? Arrays.asList(ValueFilter.Value.EVENT_ACTIVITIES_DURATION, ValueFilter.Value.EVENT_AVERAGE_DURATION) : Arrays.asList(ValueFilter.Value.TOTAL_DISTANCE, ValueFilter.Value.AVERAGE_DISTANCE);
        return new ValueFilter(list);
    }

    @Override
    public FilterConfiguration getCommunityFilterConfiguration(Challenge challenge) {
        // The community state is UPCOMING while the start time is in the future and IN_PROGRESS
        // otherwise, even after the end; the boolean argument separately records whether the
        // challenge is running now.
        return new FilterConfiguration(FilterConfiguration.ViewUiSource.CHALLENGE_DETAILS,
                new CommunityFilter(challenge.getId(),
                        this.challengeFormatter.isInFuture(challenge.getStartTime()) ?
                                CommunityFilter.STATE.UPCOMING :
                                CommunityFilter.STATE.IN_PROGRESS),
                createValueFilter(challenge),
                EventTimeframeFilter.DEFAULT,
                null,
                new SearchFilter(true, null, 2),
                this.challengeFormatter.isInProgress(challenge.getStartTime(), challenge.getEndTime()),
                null,
                144);
    }

    @Override
    public FilterConfiguration getCountryFilterConfiguration(Challenge challenge) {
        // Unlike the community view, this configuration carries no search filter and passes false
        // where the community view passes the isInProgress result.
        return new FilterConfiguration(FilterConfiguration.ViewUiSource.CHALLENGE_DETAILS,
                new CountryFilter(challenge.getId(),
                        MediaRouterThemeHelper.c1(challenge)),
                createValueFilter(challenge),
                EventTimeframeFilter.DEFAULT,
                null,
                null,
                false,
                null,
                240);
    }

    @Override
    public FilterConfiguration getLeaderboardFilterConfiguration(Challenge challenge, int i) {
        // The target filter also records, via the formatter, whether the challenge's end time is
        // already past.
        ChallengeFilter challengeFilter = new ChallengeFilter(challenge.getId(), i,
                MediaRouterThemeHelper.c1(challenge),
                challengeFormatter.isInPast(challenge.getEndTime()));
        // Only one value is offered here, where createValueFilter offers two: the activities
        // duration for duration challenges and the activities distance for all others.
        ValueFilter valueFilter = new ValueFilter(Collections.singletonList(challenge.getMetric() == EventMetric.DURATION_EVENT ?
                ValueFilter.Value.EVENT_ACTIVITIES_DURATION :
                ValueFilter.Value.EVENT_ACTIVITIES_DISTANCE));
        EventTimeframeFilter eventTimeframeFilter = EventTimeframeFilter.DEFAULT;
        // Fixed order of followers, gender, age; toMutableList copies them into a growable list so
        // the sport filter can be inserted into it below.
        OptionalFilter[] optionalFilterArray = new OptionalFilter[3];
        FollowersFilter followersFilter = new FollowersFilter(null, 1);
        optionalFilterArray[0] = followersFilter;
        GenderFilter filter = new GenderFilter(null, 1);
        optionalFilterArray[1] = filter;
        AgeFilter ageFilter = new AgeFilter(null, 1);
        optionalFilterArray[2] = ageFilter;
        List optionalFilters = ArraysKt___ArraysKt.toMutableList(optionalFilterArray);
        Collection<Integer> sportTypes = challenge.getSportTypes();
        // Starts with ALL; each of the four scans below appends at most one group, in the order
        // running, cycling, walking, training, and stops at the first matching id. An empty sport
        // type collection leaves only ALL.
        List sportTypeList = ArraysKt___ArraysKt.toMutableList(new SportTypesFilter.FilterSportType[]{SportTypesFilter.FilterSportType.ALL});
        boolean hasRunning = false;
        for (Integer num : sportTypes) {
            int type = num;
            if (type == 1 || type == 14 || type == 82 || type == 83 || type == 84 || type == 115) {
                hasRunning = true;
                break;
            }
        }
        if (hasRunning) {
            sportTypeList.add(SportTypesFilter.FilterSportType.RUNNING);
        }
        boolean hasCycling = false;
        Iterator<Integer> it2 = sportTypes.iterator();
        while (it2.hasNext()) {
            int type = ((Number) it2.next()).intValue();
            if (type == 3 || type == 22 || type == 4 || type == 15 || type == 46 || type == 116) {
                hasCycling = true;
                break;
            }
        }
        if (hasCycling) {
            sportTypeList.add(SportTypesFilter.FilterSportType.CYCLING);
        }
        boolean hasWalking = false;
        Iterator<Integer> it3 = sportTypes.iterator();
        while (it3.hasNext()) {
            int type = ((Number) it3.next()).intValue();
            if (type == 2 || type == 7 || type == 19) {
                hasWalking = true;
                break;
            }
        }
        if (hasWalking) {
            sportTypeList.add(SportTypesFilter.FilterSportType.WALKING);
        }
        boolean hasTraining = false;
        Iterator<Integer> it4 = sportTypes.iterator();
        while (it4.hasNext()) {
            int type = ((Number) it4.next()).intValue();
            if (type == 34 || type == 69 || type == 81 || type == 91 || type == 92
                    || type == 93 || type == 94 || type == 95 || type == 96) {
                hasTraining = true;
                break;
            }
        }
        if (hasTraining) {
            sportTypeList.add(SportTypesFilter.FilterSportType.TRAINING);
        }
        // Example: sport ids {1, 3} give ALL, RUNNING, CYCLING (size 3), so the filter is added;
        // ids {1, 14} give ALL, RUNNING (size 2), so it is left out.
        SportTypesFilter sportTypesFilter = new SportTypesFilter(null, sportTypeList, 1);
        // Besides ALL, at least two sport type groups are needed for the filter to be offered
        if (sportTypesFilter.sportTypes.size() > 2) {
            // Index 1 places the sport filter after followers and before gender and age.
            optionalFilters.add(1, sportTypesFilter);
        }
        return new FilterConfiguration(FilterConfiguration.ViewUiSource.CHALLENGE_DETAILS, challengeFilter, valueFilter, eventTimeframeFilter, optionalFilters, null, false, null, 224);
    }

    @Override
    public Single<String> getUserRankValueText(Challenge challenge) {
        // Ranks are always read with 1 as the int argument, so the rank text uses the same single
        // value filter and optional filters as the leaderboard view.
        return this.rankTextProvider.invoke(getLeaderboardFilterConfiguration(challenge, 1));
    }
}
