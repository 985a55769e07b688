/*
 * Maps a FriendshipStatus or request error to button UI models, resolving labels and messages from
 * string resources through the held Context. Three switch helpers each decide one aspect of the
 * main button: whether its action is allowed, its text and its raise type.
 * mapDataToFriendshipUiModel combines them, and so does createFriendshipUiModel, which the error
 * mapping uses to add a message. The loading and action methods return fixed models or shared
 * singletons. Every switch throws NoWhenBranchMatchedException for an unmatched value, so a new
 * status or error type must be added to each switch, and a null enum throws NullPointerException.
 */
package com.dradatro.android.friends.buttons.mapper;

import android.content.Context;

import com.dradatro.android.friends.R;
import com.dradatro.android.friends.buttons.repo.FriendRequestError;
import com.dradatro.android.friends.buttons.viewmodel.ButtonRaiseType;
import com.dradatro.android.friends.buttons.viewmodel.FriendRequestUiModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendUIModel;
import com.dradatro.android.friends.buttons.viewmodel.FriendshipUiModel;
import com.dradatro.android.friends.buttons.viewmodel.OwnProfileAction;
import com.dradatro.android.friends.buttons.viewmodel.UnFriendAction;

import kotlin.NoWhenBranchMatchedException;

public final class FriendsDataToUiMapperImpl implements FriendsDataToUiMapper {

    /**
     * Used only to resolve string resources, so mapping methods need a Context that can still load
     * resources.
     */
    public final Context context;

    public FriendsDataToUiMapperImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns true for the three settled states and false for all three states where a request is
     * pending in either direction.
     */
    public final boolean isActionAllowed(FriendshipStatus friendshipStatus) {
        switch (friendshipStatus) {
            case USER_IS_NOT_FRIEND:
            case USER_IS_FRIEND:
            case USER_IS_OWN_USER:
                return true;
            case REQUEST_SENT_JUST_NOW:
            case REQUEST_SENT_AND_PENDING:
            case REQUEST_RECEIVED_AND_PENDING:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getButtonText(FriendshipStatus friendshipStatus) {
        switch (friendshipStatus) {
            case USER_IS_NOT_FRIEND:
                return context.getString(R.string.friends_add);
            case REQUEST_SENT_JUST_NOW:
            case REQUEST_SENT_AND_PENDING:
                return context.getString(R.string.friends_add_request_sent);
            case REQUEST_RECEIVED_AND_PENDING:
                // The main button gets no label here because getButtonRaiseType hides it with
                // GONE; for this status mapDataToFriendRequestUiModel shows the accept/deny model
                // instead.
                return "";
            case USER_IS_FRIEND:
                return context.getString(R.string.friends_add_you_are_friend);
            case USER_IS_OWN_USER:
                return context.getString(R.string.friends_add_edit_profile);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Both sent states keep the same VISIBLE type as USER_IS_NOT_FRIEND, and only the label
     * changes; friends and the own profile use VISIBLE_SECONDARY.
     */
    public final ButtonRaiseType getButtonRaiseType(FriendshipStatus friendshipStatus) {
        switch (friendshipStatus) {
            case REQUEST_SENT_JUST_NOW:
            case REQUEST_SENT_AND_PENDING:
            case USER_IS_NOT_FRIEND:
                return ButtonRaiseType.VISIBLE;
            case USER_IS_FRIEND:
            case USER_IS_OWN_USER:
                return ButtonRaiseType.VISIBLE_SECONDARY;
            case REQUEST_RECEIVED_AND_PENDING:
                return ButtonRaiseType.GONE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public FriendshipUiModel mapDataToFriendshipUiModel(FriendshipStatus friendshipStatus) {
        // Passes an empty third text and false as the fifth argument, where
        // createFriendshipUiModel passes a resolved error string and true. This path also uses the
        // seven-argument constructor.
        return new FriendshipUiModel(isActionAllowed(friendshipStatus),
                getButtonText(friendshipStatus),
                "",
                false,
                false,
                getButtonRaiseType(friendshipStatus),
                16);
    }

    @Override
    public FriendRequestUiModel mapDataToFriendRequestUiModel(FriendshipStatus friendshipStatus) {
        // There is no default branch, so an unlisted value leaves the switch and reaches the throw
        // after it.
        switch (friendshipStatus) {
            case USER_IS_NOT_FRIEND:
            case REQUEST_SENT_JUST_NOW:
            case REQUEST_SENT_AND_PENDING:
            case USER_IS_FRIEND:
            case USER_IS_OWN_USER:
                return new FriendRequestUiModel(false, false, "", ButtonRaiseType.GONE);
            case REQUEST_RECEIVED_AND_PENDING:
                // REQUEST_RECEIVED_AND_PENDING is the only status that shows the accept/deny
                // model, which is the mirror of the GONE main button.
                return new FriendRequestUiModel(false, false, "", ButtonRaiseType.VISIBLE);
        }
        throw new NoWhenBranchMatchedException();
    }


    @Override
    public FriendshipUiModel mapFriendshipRequestErrorToUiModel(FriendshipStatus friendshipStatus, FriendRequestError friendRequestError) {
        FriendshipUiModel requestUIModel;
        // A null error or a null type throws before any model is built. For example, NO_INTERNET
        // with USER_IS_NOT_FRIEND gives action allowed, the friends_add label, VISIBLE, and the
        // network error string.
        switch (friendRequestError.getType()) {
            case EMAIL_NOT_CONFIRMED:
                requestUIModel = createFriendshipUiModel(R.string.friends_add_no_confirmed_email_error, friendshipStatus);
                break;
            case NO_INTERNET:
                requestUIModel = createFriendshipUiModel(R.string.friends_add_network_error_message, friendshipStatus);
                break;
            case OTHER_ERROR:
                requestUIModel = createFriendshipUiModel(R.string.friends_add_error_message, friendshipStatus);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return requestUIModel;
    }

    /**
     * string is a string resource id, not text, and is resolved through context.getString.
     */
    public final FriendshipUiModel createFriendshipUiModel(int string, FriendshipStatus friendshipStatus) {
        return new FriendshipUiModel(
                isActionAllowed(friendshipStatus),
                getButtonText(friendshipStatus),
                context.getString(string),
                false,
                true,
                getButtonRaiseType(friendshipStatus)
        );
    }


    @Override
    public FriendUIModel getUnFriendAction() {
        // Returns the shared INSTANCE, so every call yields the same object.
        return UnFriendAction.INSTANCE;
    }

    @Override
    public FriendUIModel getOwnProfileAction() {
        return OwnProfileAction.INSTANCE;
    }

    @Override
    public FriendshipUiModel getFriendshipLoadingState() {
        // This is the only factory here that passes true as the fourth argument and a null raise
        // type, so code that reads the raise type must allow null.
        return new FriendshipUiModel(
                false,
                "",
                null,
                true,
                false,
                null,
                48
        );
    }

    @Override
    public FriendshipUiModel loadingFriendship() {
        return new FriendshipUiModel(
                false,
                "",
                "",
                false,
                false,
                ButtonRaiseType.INVISIBLE
        );
    }

    @Override
    public FriendRequestUiModel getAcceptDenyFriendshipLoadingState() {
        // Differs from getInitialAcceptDenyFriendshipState in its first argument, true instead of
        // false, and in keeping the buttons VISIBLE instead of GONE.
        return new FriendRequestUiModel(
                true,
                false,
                "",
                ButtonRaiseType.VISIBLE
        );
    }

    @Override
    public FriendRequestUiModel getInitialAcceptDenyFriendshipState() {
        return new FriendRequestUiModel(
                false,
                false,
                "",
                ButtonRaiseType.GONE
        );
    }
}
