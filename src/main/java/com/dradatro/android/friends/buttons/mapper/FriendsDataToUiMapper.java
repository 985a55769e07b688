/*
 * Declares how friendship statuses and friend request errors become UI models for the friendship
 * and accept/deny buttons. It also supplies fixed models for button actions and loading states, so
 * callers never build these models themselves.
 */
package com.dradatro.android.friends.buttons.mapper;

import com.dradatro.android.friends.buttons.repo.FriendRequestError;
import com.dradatro.android.friends.buttons.viewmodel.FriendRequestUiModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendUIModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendshipUiModel;

public interface FriendsDataToUiMapper {

    /*  handle request info response  */

    FriendshipUiModel mapDataToFriendshipUiModel(FriendshipStatus friendshipStatus);

    FriendRequestUiModel mapDataToFriendRequestUiModel(FriendshipStatus friendshipStatus);

    FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendshipStatus friendshipStatus, FriendRequestError friendRequestError);

    /* handle UI action (button click) */

    FriendUIModel getUnFriendAction();

    FriendUIModel getOwnProfileAction();

    /* handle loading state */

    FriendshipUiModel getFriendshipLoadingState();

    /**
     * FriendsDataToUiMapperImpl returns an INVISIBLE raise type and empty texts here, while
     * getFriendshipLoadingState returns a null raise type and null third text, so the two cannot
     * be swapped.
     */
    FriendshipUiModel loadingFriendship();

    FriendRequestUiModel getAcceptDenyFriendshipLoadingState();

    FriendRequestUiModel getInitialAcceptDenyFriendshipState();

}
