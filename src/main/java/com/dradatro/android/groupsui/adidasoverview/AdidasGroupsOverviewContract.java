/*
 * Declares the groups overview screen's contract. The View is driven through loading, list,
 * fullscreen-error and navigation calls. An Interactor fetches the group list as one RxJava Single
 * result, and a Presenter receives click, return and retry events.
 */
package com.dradatro.android.groupsui.adidasoverview;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;

import io.reactivex.Single;

import java.util.List;

public interface AdidasGroupsOverviewContract {

	interface View extends BaseView {
		/**
		 * Subject number returned by the proxy's loading, list and error actions.
		 */
		int SUBJECT_SCREEN_STATE = 1;

		Companion COMPANION = Companion.INSTANCE;

		final class Companion {
			public static final Companion INSTANCE = new Companion();
		}

		void gotoGroupDetails(Group group);

		void showAdidasGroups(List<? extends Group> adidasGroups);

		void showLoadingIndicator();

		void showFullscreenError(ErrorState errorState);
	}

	interface Interactor {

		Single<List<Group>> adidasGroups();
	}

	interface Presenter {

		void onGroupClicked(Group group);

		void onReturnedFromGroupDetails();

		void onRetryClicked();
	}

	enum ErrorState {
		NO_INTERNET, OTHER
	}
}
