package com.dradatro.android.network.groups.data.inviteableUser;

/**
 * Include values of the inviteable-users request. The answer's data are the users themselves;
 * their avatar comes as the included "avatar" resource that the mapper reads.
 */
public final class InviteableUserIncludes {
    public static final String INCLUDE_USER_AND_AVATAR = "avatar";

    private InviteableUserIncludes() {
    }
}
