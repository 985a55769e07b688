package com.dradatro.android.network.events.domain;

import com.dradatro.android.network.events.data.event.EventGroup;
import com.dradatro.android.network.events.data.location.EventLocation;
import com.dradatro.android.network.events.data.marketing.MarketingConsent;
import com.dradatro.android.network.events.data.restrictions.EventRestrictions;
import com.dradatro.android.network.events.data.user.UserStatus;

import java.util.List;

/**
 * Shared view of an event. Only some properties have setters: id, links, owner, user and
 * comparison status and similar values. In RaceEventDomain these start as null and are filled in
 * after construction; the rest are fixed once the object exists. Start and end times each come
 * with their own timezone offset, reported separately.
 */
public interface EventDomain {
    String getBadgeUrl();

    String getBannerUrl();

    String getCampaignImageUrl();

    String getCheckinLink();

    List<String> getCheckinRestrictions();

    UserStatus getComparisonUser();

    String getComparisonUserId();

    String getCountryLeaderboardLink();

    String getDescription();

    long getEndTime();

    long getEndTimeTimezoneOffset();

    String getId();

    EventLocation getLocation();

    MarketingConsent getMarketingConsent();

    String getOwnerGroupId();

    String getOwnerId();

    EventGroup getParticipantsGroup();

    EventRestrictions getRestrictions();

    String getSlug();

    List<Integer> getSportTypes();

    long getStartTime();

    long getStartTimeTimezoneOffset();

    String getState();

    String getTitle();

    UserStatus getUserStatus();

    boolean isChangeMaker();

    boolean isLocalTime();

    boolean isVirtual();

    void setBadgeUrl(String str);

    void setBannerUrl(String str);

    void setCampaignImageUrl(String str);

    void setCheckinLink(String str);

    void setCheckinRestrictions(List<String> list);

    void setComparisonUser(UserStatus userStatus);

    void setComparisonUserId(String str);

    void setCountryLeaderboardLink(String str);

    void setId(String str);

    void setMarketingConsent(MarketingConsent marketingConsent);

    void setOwnerGroupId(String str);

    void setOwnerId(String str);

    void setParticipantsGroup(EventGroup eventGroup);

    void setSportTypes(List<Integer> list);

    void setUserStatus(UserStatus userStatus);
}
