/*
 * Builds the dependencies of a like toggle use case. Some arguments can be swapped for defaults
 * chosen by bits of defaultsMask: 4 for the appendix repo, 8 for the shared data store, 0x10 for
 * the like use case and 0x20 for the unlike use case. The tracker has no default bit and is always
 * stored as passed. userRepo is read only to build a default like or unlike use case and is not
 * kept in a field.
 */
package com.dradatro.android.socialinteractions.usecase.datastore;

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore;
import com.dradatro.android.socialinteractions.model.SocialInteractionUser;
import com.dradatro.android.socialinteractions.repo.AppendixRepo;
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo;
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker;
import com.dradatro.android.user2.UserRepo;

public final class ToggleLikeRunSessionWithDataStoreUseCase {

	public final SocialInteractionsDataStore dataStore;
	public final UnlikeRunSessionWithDataStoreUseCase unlikeUseCase;
	public final LikeRunSessionWithDataStoreUseCase likeUseCase;
	public final AppendixRepo appendixRepo;
	public final SocialInteractionsTracker tracker;

	public ToggleLikeRunSessionWithDataStoreUseCase(
			SocialInteractionsTracker tracker,
			UserRepo userRepo,
			AppendixRepo appendixRepo,
			SocialInteractionsDataStore dataStore,
			LikeRunSessionWithDataStoreUseCase likeInput,
			UnlikeRunSessionWithDataStoreUseCase unlikeInput,
			int defaultsMask
	) {
		// Each set bit of defaultsMask replaces the matching argument with its default
		AppendixRepo repo;
		// Repo and store are settled first because the default like and unlike use cases below are
		// built from these results, not from the raw arguments.
		if ((defaultsMask & 4) != 0) {
			repo = new RemoteAppendixRepo(null, 1);
		} else {
			repo = appendixRepo;
		}
		SocialInteractionsDataStore store;
		if ((defaultsMask & 8) != 0) {
			store = SocialInteractionsDataStore.INSTANCE;
		} else {
			store = dataStore;
		}
		LikeRunSessionWithDataStoreUseCase like;
		if ((defaultsMask & 0x10) != 0) {
			SocialInteractionUser user = SocialInteractionUser.Companion.fromUserRepo(userRepo);
			// For example, defaultsMask 0x14 (20) builds a remote repo and a like use case on that
			// repo, while the store and the unlike use case come from the arguments.
			like = new LikeRunSessionWithDataStoreUseCase(user, repo, store, null, null, null, null, null, 248);
		} else {
			like = likeInput;
		}
		UnlikeRunSessionWithDataStoreUseCase unlike;
		if ((defaultsMask & 0x20) != 0) {
			// Each default use case builds its own user from userRepo, so when both bits are set
			// two separate users are created.
			SocialInteractionUser user = SocialInteractionUser.Companion.fromUserRepo(userRepo);
			unlike = new UnlikeRunSessionWithDataStoreUseCase(user, repo, null, store, null, null, null,
					null, null, 500);
		} else {
			unlike = unlikeInput;
		}
		this.tracker = tracker;
		this.appendixRepo = repo;
		this.dataStore = store;
		this.likeUseCase = like;
		this.unlikeUseCase = unlike;
	}
}
