/*
 * Declares the group create/edit screen's contract. The View covers filling fields, progress,
 * validation and error messages, photo picking and opening the resulting group. The Interactor's
 * create and edit calls each emit one Group, while avatar upload only signals completion. The
 * Presenter handles the submit click, a chosen photo path and avatar taps.
 */
package com.dradatro.android.groupsui.create;

import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.groups.domain.Group;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface CreateContract {
	interface View extends BaseView {
		/**
		 * Subject number that the proxy's FillFields action reports.
		 */
		int SUBJECT_EDIT = 1;

		void fillFields(Group group);

		void openGroupDetails(Group group, boolean shouldFinishTwoActivities);

		void showAdidasRunnersNameError();

		void showNoInternetError();

		void showProgress();

		void hideProgress();

		void showServerError();

		void showNameValidationFailure();

		void showLinkValidationFailure();

		void startPhotoPicker();
	}

	interface Interactor {

		Single<Group> createGroup(String name, String description);

		Single<Group> editGroup(String id, String name, String description);

		Completable uploadAvatar(String path, String groupId);
	}

	interface Presenter {

		void onCreateOrEditClicked(String nameText, String descriptionText);

		void onPhotoSelected(String path);

		void onGroupAvatarClicked();
	}
}
