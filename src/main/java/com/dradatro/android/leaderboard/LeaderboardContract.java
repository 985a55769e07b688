/*
 * Declares the leaderboard's MVP contract. Interactor loads ranking pages and formats scores,
 * UserInteractor exposes the current user's data and opt-in state, and ConfigInteractor supplies a
 * tracking Intent. View lists what the screen can show, and Presenter fixes the lifecycle and
 * filter methods a presenter must implement. Only the Presenter constructor has a body; everything
 * else is signatures.
 */
package com.dradatro.android.leaderboard;

import android.content.Intent;

import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.leaderboard.model.PageParmBuilder;
import com.dradatro.android.leaderboard.model.filter.ValueFilter;
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler;
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor;
import com.dradatro.android.leaderboard.view.adapter.RankAdapter;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.leaderboard.data.domainobjects.GroupRankItem;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardFilter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

public interface LeaderboardContract {

    interface Interactor {
        /**
         * The first page needs the filter, page parameters and current user id, while the next
         * page takes only a String token, so the filter is not passed again for later pages.
         */
        Single<Triple<List<RankItem>, String, Integer>> loadFirstLeaderboardPage(LeaderboardFilter leaderboardFilter, PageParmBuilder pageParmBuilder, String currentUserId);

        Single<Triple<List<RankItem>, String, Integer>> loadNextLeaderboardPage(String pageToken);

        /**
         * Returns a list of Observables of boolean pairs built from the filter configuration.
         */
        List<Observable<Pair<Boolean, Boolean>>> getFilterObservable(FilterConfiguration filterConfiguration);

        Single<RankItem> getMyRank(FilterConfiguration filterConfiguration);

        /**
         * The handler is given the view, the user interactor and the tracking interactor along
         * with the filter configuration.
         */
        BaseEmptyStateHandler getEmptyStateHandlerForSelectedFilters(FilterConfiguration filterConfiguration, LeaderboardContract.View view, LeaderboardContract.UserInteractor userInteractor,
                                                                     LeaderboardTrackingInteractor leaderboardTrackingInteractor);

        LeaderboardTrackingInteractor getTrackingInteractor(FilterConfiguration filterConfiguration);

        String getSortByText(FilterConfiguration filterConfiguration);

        String getRankText(FilterConfiguration filterConfiguration);

        /**
         * The four formatters take the same long score and differ only in the text format they
         * return.
         */
        String formatScoreAsWholeNumber(long score);

        String formatScoreAsDuration(long score);

        String formatScoreAsDistance(long score);

        String formatScoreAsDurationLongFormat(long score);

        void openGroupsDetails(GroupRankItem group, String sportGroupName);

        void openUserProfile(RankItem rankItem, String groupName);
    }

    interface ConfigInteractor {
        Intent getTrackingIntent();
    }

    interface UserInteractor {
        String userId();

        String userCountryIso();

        String userAvatarUrl();

        boolean isUserLoggedOut();

        /**
         * Opt-out and joining are both checked per ValueFilter.Value; joining returns its boolean
         * result asynchronously as a Single.
         */
        boolean hasUserOptedOutFromLeaderboard(ValueFilter.Value filter);

        Single<Boolean> joinLeaderboard(ValueFilter.Value filter);
    }

    interface View extends BaseView {
        void enableMenuOptions();

        void disableMenuItems();

        void showFilterButton();

        void closeLeaderboard();

        void cleanData();

        void openIntent(Intent trackingIntent);

        void showList(RankAdapter rankAdapter, String scoreTitle, String rankText);

        void showEmptyStateBanner(int filterSelectedIndex, int bannerTitle, String bannerDescription);

        void showEmptyStateFullscreen(int imageRes, int headerRes, int bodyRes, int buttonRes);

        void showLoading();

        void setCurrentUser(RankItem currentUser);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * Passes View.class to BasePresenter, giving the base the view interface type at
         * construction.
         */
        public Presenter() {
            super(View.class);
        }

        public abstract void onStart();

        public abstract void onStop();

        public abstract void loadLeaderboard();

        public abstract void refresh();

        public abstract void onFilterSelected(String filterTabTitle);

        public abstract FilterConfiguration getFilterConfiguration();
    }
}
