/*
 * Holds one race event as an EventDomain value. Fixed event data such as times, location and
 * restrictions sits next to event and user details that other code can fill in or replace after
 * construction. The constructor takes every value plus two bit-mask ints; a set bit makes the
 * matching optional field null whatever its argument holds. Getters and setters read and write the
 * public fields directly with no checks or copying, so the next getter returns whatever was last
 * stored through a setter, a field write or the constructor.
 */
package com.dradatro.android.network.events.domain;

import com.dradatro.android.network.events.data.campaign.EventCampaign;
import com.dradatro.android.network.events.data.challenge.info.EventAdditionalInformation;
import com.dradatro.android.network.events.data.challenge.promotion.EventPromotion;
import com.dradatro.android.network.events.data.event.EventGroup;
import com.dradatro.android.network.events.data.leaderboard.LeaderboardAggregation;
import com.dradatro.android.network.events.data.location.EventLocation;
import com.dradatro.android.network.events.data.marketing.MarketingConsent;
import com.dradatro.android.network.events.data.restrictions.EventRestrictions;
import com.dradatro.android.network.events.data.user.EventAggregation;
import com.dradatro.android.network.events.data.user.UserStatus;

import java.util.List;

/**
 * EventDomain for race events. Values known at construction are final; the optional ones are
 * public mutable fields that are null unless given at construction, by a setter or by a direct
 * assignment, so every getter for them may return null.
 */
public final class RaceEventDomain implements EventDomain {
    /**
     * Optional fields like this one are not final, so the constructor, a setter or a direct write
     * can change them.
     */
    public String badgeUrl;
    /**
     * Final even though it sits among the optional fields. It has no setter and is always taken
     * from its argument.
     */
    public final boolean changeMaker;
    public List<EventCampaign> campaigns;
    public String bannerUrl;
    public String id;
    public String ownerGroupId;
    public EventGroup participantsGroup;
    public MarketingConsent marketingConsent;
    public List<Integer> sportTypes;
    public UserStatus userStatus;
    public String campaignImageUrl;
    public String countryLeaderboardLink;
    public List<String> checkinRestrictions;
    public String checkinLink;
    public String ownerId;
    public UserStatus comparisonUser;
    public String comparisonUserId;
    /**
     * The fields from here to the end are final, taken unchanged from the constructor, and have no
     * setters.
     */
    public final String description;
    public final long endTime;
    public final long endTimeTimezoneOffset;
    public final boolean localTime;
    public final EventLocation location;
    public final EventRestrictions restrictions;
    public final EventPromotion promotion;
    public final EventAggregation aggregation;
    public final EventAdditionalInformation additionalInformation;
    public final LeaderboardAggregation leaderboardAggregation;
    public final String slug;
    /**
     * Stored and returned unchanged; this class does no unit conversion on it.
     */
    public final long startTime;
    public final long startTimeTimezoneOffset;
    public final String state;
    public final String title;
    public final boolean virtual;

    /**
     * Required values are copied from the arguments into fields; an optional value is copied
     * unless its default flag is set, in which case it starts out as null.
     */
    public RaceEventDomain(String slug, String state, String title, String description, long startTime, long startTimeTimezoneOffset, long endTime, long endTimeTimezoneOffset, boolean localTime, EventLocation location, EventRestrictions restrictions, boolean changeMaker, boolean virtual, List list, EventPromotion promotion, EventAggregation aggregation, EventAdditionalInformation additionalInformation, LeaderboardAggregation leaderboardAggregation, List<EventCampaign> campaigns, String badgeUrl, String id, String bannerUrl, String ownerGroupId, EventGroup participantsGroup, UserStatus userStatus, MarketingConsent marketingConsent, String campaignImageUrl, String countryLeaderboardLink, List<Integer> sportTypes, String checkinLink, List<String> checkinRestrictions, String ownerId, UserStatus comparisonUser, String comparisonUserId, int defaultFlags, int defaultFlags2) {
        // Flags for the optional values; a set flag means that value starts out as null.
        int campaignsFlag = defaultFlags & 0x40000;
        // Each mask keeps one bit, so a flag is either zero or that bit. For example, defaultFlags
        // 0x180000 sets badgeUrl and id to null and copies every other optional argument.
        int badgeUrlFlag = defaultFlags & 0x80000;
        int idFlag = defaultFlags & 0x100000;
        int bannerUrlFlag = defaultFlags & 0x200000;
        int ownerGroupIdFlag = defaultFlags & 0x400000;
        int participantsGroupFlag = defaultFlags & 0x800000;
        int userStatusFlag = defaultFlags & 0x1000000;
        int marketingConsentFlag = defaultFlags & 0x2000000;
        int campaignImageUrlFlag = defaultFlags & 0x4000000;
        int countryLeaderboardLinkFlag = defaultFlags & 0x8000000;
        int sportTypesFlag = defaultFlags & 0x10000000;
        int checkinLinkFlag = defaultFlags & 0x20000000;
        int checkinRestrictionsFlag = defaultFlags & 0x40000000;
        // 0x80000000 is the int sign bit, so this flag is negative when set. That is why the tests
        // below use != 0 and not > 0.
        int ownerIdFlag = defaultFlags & 0x80000000;
        // The first mask has no bit left after ownerId, so the last two optional values use the
        // lowest two bits of defaultFlags2. Other bits of defaultFlags2, and bits of defaultFlags
        // below 0x40000, are not read here.
        int comparisonUserFlag = defaultFlags2 & 1;
        int comparisonUserIdFlag = defaultFlags2 & 2;
        // Final values are stored with no null or range checks, so a null title or description
        // goes straight through to its getter.
        this.slug = slug;
        this.state = state;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.startTimeTimezoneOffset = startTimeTimezoneOffset;
        this.endTime = endTime;
        this.endTimeTimezoneOffset = endTimeTimezoneOffset;
        this.localTime = localTime;
        this.location = location;
        this.restrictions = restrictions;
        this.changeMaker = changeMaker;
        this.virtual = virtual;
        this.promotion = promotion;
        this.aggregation = aggregation;
        this.additionalInformation = additionalInformation;
        this.leaderboardAggregation = leaderboardAggregation;
        // campaigns has no setter, so after construction only direct assignment to the public
        // field can change it.
        this.campaigns = campaignsFlag != 0 ? null : campaigns;
        // Each optional field tests only its own flag, so the order of these assignments does not
        // matter. A clear flag stores the argument even when it is null.
        this.badgeUrl = badgeUrlFlag != 0 ? null : badgeUrl;
        this.id = idFlag != 0 ? null : id;
        this.bannerUrl = bannerUrlFlag != 0 ? null : bannerUrl;
        this.ownerGroupId = ownerGroupIdFlag != 0 ? null : ownerGroupId;
        this.participantsGroup = participantsGroupFlag != 0 ? null : participantsGroup;
        this.userStatus = userStatusFlag != 0 ? null : userStatus;
        this.marketingConsent = marketingConsentFlag != 0 ? null : marketingConsent;
        this.campaignImageUrl = campaignImageUrlFlag != 0 ? null : campaignImageUrl;
        this.countryLeaderboardLink = countryLeaderboardLinkFlag != 0 ? null : countryLeaderboardLink;
        this.sportTypes = sportTypesFlag != 0 ? null : sportTypes;
        this.checkinLink = checkinLinkFlag != 0 ? null : checkinLink;
        this.checkinRestrictions = checkinRestrictionsFlag != 0 ? null : checkinRestrictions;
        this.ownerId = ownerIdFlag != 0 ? null : ownerId;
        this.comparisonUser = comparisonUserFlag != 0 ? null : comparisonUser;
        this.comparisonUserId = comparisonUserIdFlag != 0 ? null : comparisonUserId;
    }

    @Override
    public String getBadgeUrl() {
        return this.badgeUrl;
    }

    @Override
    public String getBannerUrl() {
        return this.bannerUrl;
    }

    @Override
    public String getCampaignImageUrl() {
        return this.campaignImageUrl;
    }

    @Override
    public String getCheckinLink() {
        return this.checkinLink;
    }

    @Override
    public List<String> getCheckinRestrictions() {
        return this.checkinRestrictions;
    }

    @Override
    public UserStatus getComparisonUser() {
        return this.comparisonUser;
    }

    @Override
    public String getComparisonUserId() {
        return this.comparisonUserId;
    }

    @Override
    public String getCountryLeaderboardLink() {
        return this.countryLeaderboardLink;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public long getEndTime() {
        // Returned as stored; this class neither compares it with startTime nor applies the
        // offset.
        return this.endTime;
    }

    @Override
    public long getEndTimeTimezoneOffset() {
        return this.endTimeTimezoneOffset;
    }

    @Override
    public String getId() {
        // Returns null when the id flag was set and setId has not been called since.
        return this.id;
    }

    @Override
    public EventLocation getLocation() {
        return this.location;
    }

    @Override
    public MarketingConsent getMarketingConsent() {
        return this.marketingConsent;
    }

    @Override
    public String getOwnerGroupId() {
        return this.ownerGroupId;
    }

    @Override
    public String getOwnerId() {
        return this.ownerId;
    }

    @Override
    public EventGroup getParticipantsGroup() {
        return this.participantsGroup;
    }

    @Override
    public EventRestrictions getRestrictions() {
        return this.restrictions;
    }

    @Override
    public String getSlug() {
        return this.slug;
    }

    @Override
    public List<Integer> getSportTypes() {
        return this.sportTypes;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public long getStartTimeTimezoneOffset() {
        return this.startTimeTimezoneOffset;
    }

    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public UserStatus getUserStatus() {
        return this.userStatus;
    }

    @Override
    public boolean isChangeMaker() {
        return this.changeMaker;
    }

    @Override
    public boolean isLocalTime() {
        // Stored as given; this class does not use it to convert startTime or endTime.
        return this.localTime;
    }

    @Override
    public boolean isVirtual() {
        return this.virtual;
    }

    @Override
    public void setBadgeUrl(String badgeUrl) {
        // Replaces the field outright, even after the constructor nulled it; passing null clears
        // it again.
        this.badgeUrl = badgeUrl;
    }

    @Override
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public void setCampaignImageUrl(String campaignImageUrl) {
        this.campaignImageUrl = campaignImageUrl;
    }

    @Override
    public void setCheckinLink(String checkinLink) {
        this.checkinLink = checkinLink;
    }

    @Override
    public void setCheckinRestrictions(List<String> list) {
        // Stores the given list itself, so later changes to that list show through
        // getCheckinRestrictions.
        this.checkinRestrictions = list;
    }

    @Override
    public void setComparisonUser(UserStatus userStatus) {
        // Sets only the comparison user; comparisonUserId is a separate field and is not updated
        // to match.
        this.comparisonUser = userStatus;
    }

    @Override
    public void setComparisonUserId(String comparisonUserId) {
        this.comparisonUserId = comparisonUserId;
    }

    @Override
    public void setCountryLeaderboardLink(String countryLeaderboardLink) {
        this.countryLeaderboardLink = countryLeaderboardLink;
    }

    @Override
    public void setId(String id) {
        // No check is made, so the id can be set to null or changed after other code has already
        // read it.
        this.id = id;
    }

    @Override
    public void setMarketingConsent(MarketingConsent marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    @Override
    public void setOwnerGroupId(String ownerGroupId) {
        this.ownerGroupId = ownerGroupId;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void setParticipantsGroup(EventGroup eventGroup) {
        // Stores the given group reference, which can replace or clear the one set at
        // construction.
        this.participantsGroup = eventGroup;
    }

    @Override
    public void setSportTypes(List<Integer> list) {
        // Stores the given list itself, as setCheckinRestrictions does.
        this.sportTypes = list;
    }

    @Override
    public void setUserStatus(UserStatus userStatus) {
        // Replaces userStatus only; comparisonUser is kept separately and is not touched.
        this.userStatus = userStatus;
    }
}
