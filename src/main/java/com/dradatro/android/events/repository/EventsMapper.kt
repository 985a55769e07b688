/*
 * Turns network-layer event models into domain entities, and turns domain filter values into the
 * network filter used for requests. toEventsPage maps a whole page by sending each remote event
 * through toEvent, which picks a branch by the concrete remote subtype and builds the matching
 * domain class field by field. Every branch reuses the same helpers for location, restrictions,
 * event group, marketing consent and user status. The three challenge branches and the RaceEvent
 * branch also call the helpers for additional info, promotion, campaigns and metric. Optional
 * remote parts that are null become null domain parts, except that toRestrictions builds its age
 * range even when the remote age is missing. No state is kept between calls, so the functions can
 * run in any order.
 */
package com.dradatro.android.events.repository

import com.dradatro.android.events.domain.entities.campaign.Campaign
import com.dradatro.android.events.domain.entities.events.ARGearEvent
import com.dradatro.android.events.domain.entities.events.ARMindsetEvent
import com.dradatro.android.events.domain.entities.events.ARMobilityEvent
import com.dradatro.android.events.domain.entities.events.ARNutritionEvent
import com.dradatro.android.events.domain.entities.events.ARRaceEvent
import com.dradatro.android.events.domain.entities.events.ARRecoveryEvent
import com.dradatro.android.events.domain.entities.events.ARSocialEvent
import com.dradatro.android.events.domain.entities.events.CollaborationChallenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.events.EventsPage
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.events.RunningEvent
import com.dradatro.android.events.domain.entities.events.StreakChallenge
import com.dradatro.android.events.domain.entities.events.WorkoutEvent
import com.dradatro.android.events.domain.entities.events.YogaEvent
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.groups.GroupType
import com.dradatro.android.events.domain.entities.info.AdditionalInfo
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.events.domain.entities.leaderboard.LeaderboardValues
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.marketing.MarketingOption
import com.dradatro.android.events.domain.entities.promotion.AgeRange
import com.dradatro.android.events.domain.entities.promotion.EventPromotion
import com.dradatro.android.events.domain.entities.promotion.EventPromotionRegions
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.EventsUserStatus
import com.dradatro.android.events.domain.entities.user.UserStatus
import com.dradatro.android.events.domain.filter.FilterValues
import com.dradatro.android.network.events.domain.ARGearEventRemote
import com.dradatro.android.network.events.domain.ARMindsetEventRemote
import com.dradatro.android.network.events.domain.ARMobilityEventRemote
import com.dradatro.android.network.events.domain.ARNutritionEventRemote
import com.dradatro.android.network.events.domain.ARRaceEventRemote
import com.dradatro.android.network.events.domain.ARRecoveryEventRemote
import com.dradatro.android.network.events.domain.ARSocialEventRemote
import com.dradatro.android.network.events.domain.CollaborationChallengeRemote
import com.dradatro.android.network.events.domain.CompetitionChallengeRemote
import com.dradatro.android.network.events.domain.EventGroupRemote
import com.dradatro.android.network.events.domain.EventMetricRemote
import com.dradatro.android.network.events.domain.EventRemote
import com.dradatro.android.network.events.domain.EventsPageRemote
import com.dradatro.android.network.events.domain.GroupTypeRemote
import com.dradatro.android.network.events.domain.RaceEventRemote
import com.dradatro.android.network.events.domain.RunningEventRemote
import com.dradatro.android.network.events.domain.StreakChallengeRemote
import com.dradatro.android.network.events.domain.WorkoutEventRemote
import com.dradatro.android.network.events.domain.YogaEventRemote
import com.dradatro.android.network.events.domain.campaign.CampaignRemote
import com.dradatro.android.network.events.domain.filter.EventFilter
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.leaderboard.LeaderboardValuesRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote
import com.dradatro.android.network.events.domain.restrictions.RestrictionsRemote
import com.dradatro.android.network.events.domain.user.EventsUserStatusRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

/**
 * A Kotlin object, so there is one shared instance and no constructor; it has no properties, and
 * each result depends only on the arguments passed in. toUserStatus is declared as a member
 * extension, so code outside this object can call it only with EventsMapper in scope, for example
 * inside with(EventsMapper).
 */
object EventsMapper {

    /**
     * This when is an expression with no else branch, so the compiler requires it to cover every
     * EventRemote subtype. A new remote type fails to compile until it gets a branch here. The
     * first matching branch wins, so a type that extends another listed type must come before it.
     * Every branch passes each remote value under the parameter name of the entity's constructor. Only RunningEvent and ARRaceEvent
     * receive distance. CollaborationChallenge takes completionProgress as progressToGoal and
     * completionStatus as challengeState. Only the challenges and RaceEvent get additionalInfos,
     * promotion, campaigns, metric and goal.
     */
    fun toEvent(event: EventRemote): Event = when (event) {
        is RunningEventRemote -> RunningEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            distance = event.distance,
            activityId = event.activityId
        )
        is ARGearEventRemote -> ARGearEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrlValue = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLinkValue = event.countryLeaderboardLink,
            sportTypesValue = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUserValue = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARMindsetEventRemote -> ARMindsetEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            storedBadgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            storedCountryLeaderboardLink = event.countryLeaderboardLink,
            storedSportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            storedComparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARMobilityEventRemote -> ARMobilityEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARNutritionEventRemote -> ARNutritionEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARRecoveryEventRemote -> ARRecoveryEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARSocialEventRemote -> ARSocialEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            _restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            _badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            _countryLeaderboardLink = event.countryLeaderboardLink,
            _sportTypes = event.sportTypes,
            _checkinRestrictions = event.checkinRestrictions,
            _eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            _comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is WorkoutEventRemote -> WorkoutEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is YogaEventRemote -> YogaEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            activityId = event.activityId
        )
        is ARRaceEventRemote -> ARRaceEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            distance = event.distance,
            activityId = event.activityId
        )
        is CollaborationChallengeRemote -> CollaborationChallenge(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            localTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            additionalInfo = toAdditionalInfo(event.additionalInfo),
            allowedSampleTypes = event.allowedSampleTypes,
            promotion = toEventPromotion(event.promotion),
            publicEvent = event.public,
            changeMaker = event.isChangeMaker,
            communityLeaderboardEnabled = event.communityLeaderboardEnabled,
            virtual = event.isVirtual,
            membershipSignupPoints = event.membershipSignupPoints,
            activityId = event.activityId,
            completionProgress = event.completionProgress,
            completionStatus = event.completionStatus,
            campaigns = toCampaigns(event.campaigns),
            metric = toEventMetric(event.metric),
            goal = event.goal,
            allowedManualRunSessions = event.allowedManualRunSessions,
            sponsor = event.sponsor,
            shortDescription = event.shortDescription
        )
        is CompetitionChallengeRemote -> CompetitionChallenge(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            localTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            additionalInfo = toAdditionalInfo(event.additionalInfo),
            allowedSampleTypes = event.allowedSampleTypes,
            allowedManualRunSessions = event.allowedManualRunSessions,
            promotion = toEventPromotion(event.promotion),
            isPublic = event.public,
            changeMaker = event.isChangeMaker,
            communityLeaderboardEnabled = event.communityLeaderboardEnabled,
            virtual = event.isVirtual,
            membershipSignupPoints = event.membershipSignupPoints,
            activityId = event.activityId,
            campaigns = toCampaigns(event.campaigns),
            metric = toEventMetric(event.metric),
            goal = event.goal,
            sponsor = event.sponsor,
            shortDescription = event.shortDescription
        )
        is StreakChallengeRemote -> StreakChallenge(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            localTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            additionalInfo = toAdditionalInfo(event.additionalInfo),
            allowedSampleTypes = event.allowedSampleTypes,
            allowedManualRunSessions = event.allowedManualRunSessions,
            promotion = toEventPromotion(event.promotion),
            isPublic = event.public,
            changeMaker = event.isChangeMaker,
            communityLeaderboardEnabled = event.communityLeaderboardEnabled,
            virtual = event.isVirtual,
            membershipSignupPoints = event.membershipSignupPoints,
            activityId = event.activityId,
            campaigns = toCampaigns(event.campaigns),
            metric = toEventMetric(event.metric),
            goal = event.goal,
            frequency = event.frequency,
            timeSpan = event.timeSpan,
            sponsor = event.sponsor,
            shortDescription = event.shortDescription
        )
        is RaceEventRemote -> RaceEvent(
            slug = event.slug,
            state = event.state,
            title = event.title,
            description = event.description,
            startTime = event.startTime,
            endTime = event.endTime,
            isLocalTime = event.isLocalTime,
            location = toEventLocation(event),
            restrictions = toRestrictions(event.restrictions),
            isChangeMaker = event.isChangeMaker,
            isVirtual = event.isVirtual,
            id = event.id,
            type = event.type,
            ownerId = event.ownerId,
            badgeUrl = event.badgeUrl,
            bannerUrl = event.bannerUrl,
            checkInLink = event.checkInLink,
            ownerGroupId = event.ownerGroupId,
            countryLeaderboardLink = event.countryLeaderboardLink,
            sportTypes = event.sportTypes,
            checkinRestrictions = event.checkinRestrictions,
            eventGroup = toEventGroup(event),
            userStatus = event.userStatus?.toUserStatus(),
            marketingConsent = toMarketingConsent(event),
            comparisonUser = event.comparisonUser?.toUserStatus(),
            additionalInfo = toAdditionalInfo(event.additionalInfo),
            allowedSampleTypes = event.allowedSampleTypes,
            leaderboardValues = event.leaderboardValues?.let {
                // Built only when the remote leaderboardValues is non-null; otherwise the let
                // yields null and the RaceEvent gets no leaderboard values. Rank and sort come
                // from getRank and getSortBy and go through the private converters below. They are
                // passed positionally, rank first and sort second, so that order must match the
                // LeaderboardValues constructor.
                LeaderboardValues(
                    it.getRank().toRankBy(),
                    it.getSortBy().toSortBy()
                )
            },
            promotion = toEventPromotion(event.promotion),
            campaigns = toCampaigns(event.campaigns),
            metric = toEventMetric(event.metric),
            goal = event.goal,
            activityId = event.activityId
        )
    }

    /**
     * Maps the remote ranking key to the domain constant of the same name. The when is the
     * expression body and has no else branch, so it must name every remote constant; adding one to
     * the remote type stops compilation here until it gets a mapping.
     */
    private fun LeaderboardValuesRemote.RankBy.toRankBy() = when (this) {
        LeaderboardValuesRemote.RankBy.DURATION -> LeaderboardValues.RankBy.DURATION
        LeaderboardValuesRemote.RankBy.DISTANCE -> LeaderboardValues.RankBy.DISTANCE
    }

    /**
     * Same pattern as toRankBy: each remote sort direction maps to the domain constant with the
     * same name, DEC to DEC. A new remote constant must be added here before the code compiles
     * again.
     */
    private fun LeaderboardValuesRemote.SortBy.toSortBy() = when (this) {
        LeaderboardValuesRemote.SortBy.ASC -> LeaderboardValues.SortBy.ASC
        LeaderboardValuesRemote.SortBy.DEC -> LeaderboardValues.SortBy.DEC
    }

    /**
     * Returns null when the remote info is null, so events without it carry no AdditionalInfo
     * rather than an empty one. Otherwise the sections are mapped in list order; an empty remote
     * section list gives an AdditionalInfo whose section list is empty, not null.
     */
    fun toAdditionalInfo(infoRemote: AdditionalInfoRemote?): AdditionalInfo? = infoRemote?.let {
        // The title is copied as is; only the sections need mapping, one Section per remote
        // section with the same title and description.
        AdditionalInfo(
            title = infoRemote.title,
            sections = infoRemote.sections.map { sectionRemote ->
                Section(
                    title = sectionRemote.title,
                    description = sectionRemote.description
                )
            }
        )
    }

    /**
     * Always returns a fresh mutable ArrayList and never null, because the parameter itself is
     * non-null. For three remote campaigns the result holds three Campaign objects in the same
     * order, and an empty remote list gives an empty ArrayList. toEvent passes event.campaigns
     * straight in, so that remote list must have a non-null type.
     */
    fun toCampaigns(campaignsRemote: List<CampaignRemote>): ArrayList<Campaign> = arrayListOf<Campaign>().apply {
        // map first builds an intermediate list, which addAll then copies into the new ArrayList,
        // so the returned list is a different instance from any list in the remote model.
        addAll(campaignsRemote.map { campaignRemote ->
            Campaign(
                title = campaignRemote.title,
                description = campaignRemote.description,
                buttonLabel = campaignRemote.buttonLabel,
                website = campaignRemote.website,
                campaignImageUrl = campaignRemote.campaignImageUrl
            )
        })
    }

    /**
     * Takes the whole remote event rather than its group and reads eventGroup itself, so a null
     * group yields null. The group type and each restriction go through the private enum
     * converters below. Restrictions keep their order and any repeats, so two identical remote
     * entries give two identical domain entries.
     */
    fun toEventGroup(remote: EventRemote): EventGroup? = remote.eventGroup?.let {
        // The member id, both member counts and the participation flag are copied as they arrive;
        // memberCount and externalMemberCount stay separate fields, and no total is computed here.
        EventGroup(
            groupId = it.groupId,
            groupName = it.groupName,
            groupSlug = it.groupSlug,
            groupType = it.groupType.toGroupType(),
            groupMemberId = it.groupMemberId,
            externalMemberCount = it.externalMemberCount,
            memberCount = it.memberCount,
            isParticipating = it.isParticipating,
            restrictions = it.restrictions.map { restriction -> restriction.toRestriction() }
        )
    }

    /**
     * One branch per remote group type, each mapped to the domain constant of the same name. With
     * no else branch, a new remote group type makes this when non-exhaustive and blocks
     * compilation until it is mapped.
     */
    private fun GroupTypeRemote.toGroupType() = when (this) {
        GroupTypeRemote.ADIDAS_RUNNERS_GROUP -> GroupType.ADIDAS_RUNNERS_GROUP
        GroupTypeRemote.ADIDAS_TRAINING_GROUP -> GroupType.ADIDAS_TRAINING_GROUP
        GroupTypeRemote.EVENT_GROUP -> GroupType.EVENT_GROUP
        GroupTypeRemote.GROUP -> GroupType.GROUP
    }

    /**
     * Converts each of the twelve remote restriction constants to the domain constant of the same
     * name. UNSUPPORTED_RESTRICTION is carried over as a value of its own rather than dropped, so
     * a group with such an entry still reports it in its restriction list.
     */
    private fun EventGroupRemote.RestrictionRemote.toRestriction() = when (this) {
        EventGroupRemote.RestrictionRemote.EVENT_ALREADY_LINKED_TO_SAMPLE -> EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE
        EventGroupRemote.RestrictionRemote.JOIN_TIME_OVER -> EventGroup.Restriction.JOIN_TIME_OVER
        EventGroupRemote.RestrictionRemote.MAX_LEVEL_EXCEEDED -> EventGroup.Restriction.MAX_LEVEL_EXCEEDED
        EventGroupRemote.RestrictionRemote.MIN_LEVEL_NOT_REACHED -> EventGroup.Restriction.MIN_LEVEL_NOT_REACHED
        EventGroupRemote.RestrictionRemote.MAX_MEMBERS_COUNT_REACHED -> EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED
        EventGroupRemote.RestrictionRemote.WRONG_GENDER -> EventGroup.Restriction.WRONG_GENDER
        EventGroupRemote.RestrictionRemote.OVERLAPPING_EVENT -> EventGroup.Restriction.OVERLAPPING_EVENT
        EventGroupRemote.RestrictionRemote.GROUP_MEMBERSHIP_MISSING -> EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
        EventGroupRemote.RestrictionRemote.INVALID_AGE -> EventGroup.Restriction.INVALID_AGE
        EventGroupRemote.RestrictionRemote.LEAVE_TIME_OVER -> EventGroup.Restriction.LEAVE_TIME_OVER
        EventGroupRemote.RestrictionRemote.INVALID_REGION -> EventGroup.Restriction.INVALID_REGION
        EventGroupRemote.RestrictionRemote.UNSUPPORTED_RESTRICTION -> EventGroup.Restriction.UNSUPPORTED_RESTRICTION
    }

    /**
     * Maps in the opposite direction from the rest of this object: domain filter values become the
     * network EventFilter. A non-null ownerId argument replaces the one in the filters. For
     * example, ownerId "a" with filters.ownerId "b" gives "a", while a null argument keeps "b".
     * Every other field is copied unchanged.
     */
    fun toEventFilter(filters: FilterValues, ownerId: String?) = EventFilter(
        id = filters.id,
        ownerType = filters.ownerType,
        ownerId = ownerId ?: filters.ownerId,
        type = filters.type,
        endTimeGreaterThan = filters.endTimeGreaterThan,
        history = filters.history,
        targetApp = filters.targetApp,
        promotionRegion = filters.promotionRegion,
        eventType = filters.eventType,
        status = filters.status,
    )

    /**
     * Reads location from the whole remote event, so a missing location yields null. The
     * constructor arguments are positional in the order longitude, latitude, name, description,
     * url, so they must follow the parameter order of EventLocation or values land in the wrong
     * fields.
     */
    fun toEventLocation(remote: EventRemote) =
        remote.location?.let { EventLocation(it.longitude, it.latitude, it.name, it.description, it.url) }

    /**
     * A null consent gives null. The options keep their remote order.
     */
    fun toMarketingConsent(remote: EventRemote) = remote.marketingConsent?.let { consent ->
        MarketingConsent(
            id = consent.id,
            title = consent.title,
            description = consent.description,
            imageUrl = consent.imageUrl,
            options = consent.options.map { option ->
                MarketingOption(label = option.label, checked = option.checked)
            }
        )
    }

    /**
     * Takes a non-null metric, so the challenge and RaceEvent branches of toEvent that call it
     * need a remote metric with a non-null type. Each of the three remote values maps to the
     * domain value of the same name, and UNDEFINED_EVENT passes through as its own value rather
     * than becoming null.
     */
    fun toEventMetric(metric: EventMetricRemote) =
        when (metric) {
            EventMetricRemote.DISTANCES_EVENT -> EventMetric.DISTANCES_EVENT
            EventMetricRemote.DURATION_EVENT -> EventMetric.DURATION_EVENT
            EventMetricRemote.UNDEFINED_EVENT -> EventMetric.UNDEFINED_EVENT
        }

    /**
     * Events keep the page order, and each goes through toEvent, so one unmapped type fails the
     * whole page at compile time, not at runtime. overallCount is copied from the remote page and
     * is not derived from the size of events.
     */
    fun toEventsPage(eventPage: EventsPageRemote): EventsPage = EventsPage(
        events = ArrayList(eventPage.eventRemotes.map(::toEvent)),
        nextPageUrl = eventPage.nextPageUrl,
        overallCount = eventPage.overallCount
    )

    /**
     * Returns null when the remote promotion is null. Inside, age and regions are each optional on
     * their own: a null age gives a null AgeRange and null regions give null
     * EventPromotionRegions. All six arguments are positional, so their order has to follow the
     * EventPromotion constructor.
     */
    fun toEventPromotion(eventPromotion: EventPromotionRemote?) = eventPromotion?.let {
        // startTime, radius, videoUrl and priority are copied unchanged. Only age and regions are
        // rebuilt into domain types, and regions keeps just its allowed list.
        EventPromotion(
            eventPromotion.startTime,
            eventPromotion.age?.let { AgeRange(it.gte, it.lte) },
            eventPromotion.radius,
            eventPromotion.regions?.let { EventPromotionRegions(it.allowed) },
            eventPromotion.videoUrl,
            eventPromotion.priority,
        )
    }

    /**
     * Returns null when the remote restrictions are null. Unlike toEventPromotion, the age range
     * is always built: with no remote age the result holds AgeRange(null, null), and a remote age
     * with only gte set gives an AgeRange whose second bound is null. Arguments are positional,
     * with the minimum level second and the maximum level last, so that order must match the
     * Restrictions constructor.
     */
    fun toRestrictions(restrictions: RestrictionsRemote?) = restrictions?.let {
        // The members count, minimum level, gender and event group restrictions are copied
        // unchanged. eventGroupRestrictions is passed through without the per-item toRestriction
        // conversion that toEventGroup applies to its own list.
        Restrictions(
            it.maxMembersCount,
            it.minAdidasRunnersLevel,
            it.gender,
            AgeRange(it.age?.gte, it.age?.lte),
            it.eventGroupRestrictions,
            it.maxAdidasRunnersLevel
        )
    }

    /**
     * distance and duration are copied unchanged, so the remote values must already be in meters
     * and seconds; no conversion happens here.
     */
    fun UserStatusRemote.toUserStatus() = UserStatus(
        id = id,
        status = status?.let {
            // A null remote status stays null. Otherwise each of the six remote statuses maps to
            // the domain status of the same name. There is no else branch, so a new remote status
            // blocks compilation until it is listed here.
            when (it) {
                EventsUserStatusRemote.COMPLETED -> EventsUserStatus.COMPLETED
                EventsUserStatusRemote.JOINED -> EventsUserStatus.JOINED
                EventsUserStatusRemote.PARTICIPATING -> EventsUserStatus.PARTICIPATING
                EventsUserStatusRemote.FAILED -> EventsUserStatus.FAILED
                EventsUserStatusRemote.QUIT -> EventsUserStatus.QUIT
                // INVALID is mapped like the others, to a domain status of the same name, so
                // callers receive it as a status they must handle rather than as null.
                EventsUserStatusRemote.INVALID -> EventsUserStatus.INVALID
            }
        },
        progress = progress,
        distance = distance,
        duration = duration,
        userName = userName,
        avatarUrl = avatarUrl,
        userId = userId,
        finishedAt = finishedAt,
        isMarketingConsentAccepted = isMarketingConsentAccepted
    )
}
