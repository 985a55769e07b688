package com.dradatro.android.network.socialprofiles.data;

import com.dradatro.android.network.base.data.Attributes;

/**
 * Both counts are nullable; a null count is read as 0 when building the domain profile.
 */
public final class SocialProfileAttributes extends Attributes {
    public Long followerCount;
    public Long followingCount;

    /**
     * Null is accepted for either count.
     */
    public SocialProfileAttributes(Long followerCount, Long followingCount) {
        this.followerCount = followerCount;
        this.followingCount = followingCount;
    }

    public final Long getFollowerCount() {
        return this.followerCount;
    }

    public final Long getFollowingCount() {
        return this.followingCount;
    }

    public final void setFollowerCount(Long followerCount) {
        this.followerCount = followerCount;
    }

    public final void setFollowingCount(Long followingCount) {
        this.followingCount = followingCount;
    }
}
