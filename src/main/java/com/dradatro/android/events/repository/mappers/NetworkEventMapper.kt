/*
 * Converts event objects received from the network layer into the app's own event models, one
 * model class per event kind. The list entry point checks each element's runtime type and builds
 * the matching model. Shared helpers fill in the nested parts (location, restrictions, participant
 * group, marketing consent, campaigns, promotion, additional info); each helper returns null when
 * its input is null. The only shared state is a user repository resolved lazily and read for sort
 * preferences when a race or challenge carries a user status. Start and end times are shifted into
 * the device's default timezone only for competition, collaboration and streak challenges; every
 * other kind keeps the raw values.
 */
package com.dradatro.android.events.repository.mappers

import com.dradatro.android.events.data.ARGearEvent
import com.dradatro.android.events.data.ARMindsetEvent
import com.dradatro.android.events.data.ARMobilityEvent
import com.dradatro.android.events.data.ARNutritionEvent
import com.dradatro.android.events.data.ARRecoveryEvent
import com.dradatro.android.events.data.ARSocialEvent
import com.dradatro.android.events.data.ArRaceEvent
import com.dradatro.android.events.data.BaseEvent
import com.dradatro.android.events.data.CollaborationChallenge
import com.dradatro.android.events.data.CompetitionChallenge
import com.dradatro.android.events.data.RaceEvent
import com.dradatro.android.events.data.RunningEvent
import com.dradatro.android.events.data.StreakChallenge
import com.dradatro.android.events.data.WorkoutEvent
import com.dradatro.android.events.data.YogaEvent
import com.dradatro.android.events.data.challenge.AdditionalInfo
import com.dradatro.android.events.data.challenge.Campaign
import com.dradatro.android.events.data.challenge.Promotion
import com.dradatro.android.events.data.challenge.Section
import com.dradatro.android.events.data.event.AgeRestriction
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.LeaderboardValues
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.MarketingOption
import com.dradatro.android.events.data.event.Restrictions
import com.dradatro.android.network.events.data.campaign.EventCampaign
import com.dradatro.android.network.events.data.challenge.info.EventAdditionalInformation
import com.dradatro.android.network.events.data.challenge.promotion.EventPromotion
import com.dradatro.android.network.events.data.event.EventGroup.Restriction as EventGroupRestriction
import com.dradatro.android.network.events.data.event.GroupType
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.domain.ARGearEventDomain
import com.dradatro.android.network.events.domain.ARMindsetEventDomain
import com.dradatro.android.network.events.domain.ARMobilityEventDomain
import com.dradatro.android.network.events.domain.ARNutritionEventDomain
import com.dradatro.android.network.events.domain.ARRaceEventDomain
import com.dradatro.android.network.events.domain.ARRecoveryEventDomain
import com.dradatro.android.network.events.domain.ARSocialEventDomain
import com.dradatro.android.network.events.domain.CollaborationChallengeDomain
import com.dradatro.android.network.events.domain.CompetitionChallengeDomain
import com.dradatro.android.network.events.domain.EventDomain
import com.dradatro.android.network.events.domain.RaceEventDomain
import com.dradatro.android.network.events.domain.RunningEventDomain
import com.dradatro.android.network.events.domain.StreakChallengeDomain
import com.dradatro.android.network.events.domain.WorkoutEventDomain
import com.dradatro.android.network.events.domain.YogaEventDomain
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.GroupInvitation
import com.dradatro.android.network.groups.domain.SimpleGroup
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

import java.util.TimeZone

/**
 * A singleton whose only state is the lazily obtained user repository. Every function only
 * translates its input, except that userStatus values take their ordering fields from that
 * repository at call time, so two calls can differ if the user's preferences change in between.
 */
object NetworkEventMapper {
    /**
     * Keeping the Lazy object as its own property lets callers check isInitialized() without
     * forcing the lookup. The service locator runs only on the first read of userRepo. Kotlin's
     * default lazy mode is synchronized, so concurrent first reads still resolve the repository
     * once.
     */
    val userRepoLazy = lazy { UserServiceLocator.getUserRepo() }
    /**
     * Read only inside userStatus?.copy(...) in the race and the three challenge branches. A safe
     * call skips evaluating its arguments when the receiver is null, so events without a user
     * status never trigger the locator lookup.
     */
    val userRepo: UserRepo by userRepoLazy

    /**
     * An exact, case-sensitive whitelist that produces a string, not an enum. For example,
     * "distance" stays "distance", while "Distance", "pace" or "" all become "undefined". Used for
     * rankBy in the race branch and the three challenge branches.
     */
    fun normalizeRankBy(rankBy: String) = when (rankBy) {
        "distance" -> "distance"
        "duration" -> "duration"
        else       -> "undefined"
    }

    // Shifts non-local times by the event's timezone offset into the device's default timezone
    fun toStartTimeMillis(event: EventDomain): Long {
        // Starts from the raw server value. Events flagged isLocalTime are returned unchanged,
        // with no offset applied.
        var startTime = event.startTime
        if (!event.isLocalTime) {
            // Adds the event's own offset, then removes the device's offset.
            // java.util.TimeZone.getOffset takes and returns milliseconds, so both values are in
            // milliseconds. Example: an event offset of +3_600_000 and a device offset of
            // +7_200_000 give startTime + 3_600_000 - 7_200_000, which is startTime - 3_600_000.
            startTime += event.startTimeTimezoneOffset
            // The device offset is looked up at the unshifted instant event.startTime, not at the
            // running value. Near a daylight-saving switch, the offset is therefore the one in
            // force at the original moment rather than at the shifted one.
            startTime -= TimeZone.getDefault().getOffset(event.startTime)
        }
        // Only the competition, collaboration and streak branches of toBaseEvents call this. The
        // other branches store the raw startTime next to the offset fields.
        return startTime
    }

    /**
     * Mirrors toStartTimeMillis using the end fields. The two functions are used as a pair, so a
     * change to the shifting rule in one has to be made in the other to keep start and end
     * consistent.
     */
    fun toEndTimeMillis(event: EventDomain): Long {
        var endTime = event.endTime
        if (!event.isLocalTime) {
            endTime += event.endTimeTimezoneOffset
            // Each end is shifted by the device offset at its own instant. If start and end fall
            // on opposite sides of a daylight-saving change, the two shifted values move by
            // different amounts, and the shifted duration differs from the raw one.
            endTime -= TimeZone.getDefault().getOffset(event.endTime)
        }
        return endTime
    }

    /**
     * Returns a list of the same length and order as the input, and an empty list for empty input.
     * An element matching none of the listed types reaches the else branch and throws
     * IllegalArgumentException, which aborts the whole call rather than skipping that element.
     */
    fun toBaseEvents(events: List<EventDomain>): List<BaseEvent> {
        // Each branch builds a fresh model. The id falls back to "" when null, and
        // checkinRestrictions and sportTypes fall back to empty lists, so these fields are never
        // null in the result.
        return events.map {
            // Branches are tested top to bottom and the first matching is-check wins. If one
            // domain type ever extends another, the more specific check must stay above it. Inside
            // each it.run block, unqualified names read the domain object through this, and it
            // still names the same element.
            when (it) {
                is RaceEventDomain               -> it.run {
                    // This normalized string is independent of the leaderboard enum built below.
                    // The same aggregation can therefore give rankBy "undefined" while the
                    // leaderboard still holds a rank value, or the other way round.
                    val rankedBy = normalizeRankBy(it.aggregation.attribute)

                    // Declared without a value so that both branches below must assign it exactly
                    // once before it is passed to RaceEvent.
                    val localLeaderboard: LeaderboardValues
                    // Copying the property into a local val lets the compiler smart-cast it to
                    // non-null in the else branch; Kotlin does not allow that smart cast for every
                    // property read from another object.
                    val l = leaderboardAggregation
                    if (l == null) {
                        // With no aggregation from the server, the race still gets a
                        // LeaderboardValues object, with both values null rather than a null
                        // leaderboard.
                        localLeaderboard = LeaderboardValues(null, null)
                    } else {
                        // Only lowercase "distance" and "duration" map to an enum value; any other
                        // text, including a different case, gives null.
                        val rankBy = when (l.rankedBy) {
                            "distance" -> LeaderboardValues.RankBy.DISTANCE
                            "duration" -> LeaderboardValues.RankBy.DURATION
                            else       -> null
                        }
                        // Only lowercase "asc" and "desc" are recognized, and "desc" maps to the
                        // constant named DEC. Example: rankedBy "duration" with sort "ASC"
                        // produces LeaderboardValues(DURATION, null), because each value is mapped
                        // on its own.
                        val sortBy = when (l.sort) {
                            "asc"  -> LeaderboardValues.SortBy.ASC
                            "desc" -> LeaderboardValues.SortBy.DEC
                            else   -> null
                        }
                        // Combines the two independently mapped values, so one can be null while
                        // the other is set.
                        localLeaderboard = LeaderboardValues(
                            rankBy,
                            sortBy
                        )
                    }

                    // The race model receives the raw startTime and endTime together with the
                    // offsets and the localTime flag; they are not passed through
                    // toStartTimeMillis. The copied userStatus gets orderByType and orderAscending
                    // from the user repository instead of the server values. A null campaigns list
                    // becomes empty, and null entries are dropped through mapCampaign returning
                    // null.
                    RaceEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "race_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        localTime = isLocalTime,
                        location = mapLocation(location),

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Leaderboard data
                        rankBy = rankedBy,
                        goal = aggregation.goal,
                        leaderboard = localLeaderboard,

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        additionalInformation = mapAdditionalInfo(additionalInformation),
                        marketingConsent = mapMarketingConsent(marketingConsent),
                        promotion = mapPromotion(promotion),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual,
                        userStatus = userStatus?.copy(
                            orderByType = userRepo.userOrderByType(),
                            orderAscending = userRepo.isUserOrderAscending()
                        ),
                        badgeUrl = badgeUrl,
                        campaigns = campaigns?.mapNotNull { mapCampaign(it) } ?: emptyList()
                    )
                }
                is CompetitionChallengeDomain    -> it.run {
                    // Unlike the race branch, the times are shifted into the device timezone,
                    // while startTimeZone and endTimeZone still carry the unmodified server
                    // offsets. There is no LeaderboardValues here; comparisonUser and
                    // countryLeaderboardLink are passed through, and a null
                    // communityLeaderboardEnabled becomes false.
                    CompetitionChallenge(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "competition_challenge_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = toStartTimeMillis(this),
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = toEndTimeMillis(this),
                        endTimeZone = endTimeTimezoneOffset,
                        localTime = isLocalTime,
                        location = mapLocation(location),

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Leaderboard data
                        rankBy = normalizeRankBy(aggregation.attribute),
                        goal = aggregation.goal,
                        userStatus = userStatus?.copy(
                            orderByType = userRepo.userOrderByType(),
                            orderAscending = userRepo.isUserOrderAscending()
                        ),
                        comparisonUser = comparisonUser,

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        additionalInformation = mapAdditionalInfo(additionalInformation),
                        marketingConsent = mapMarketingConsent(marketingConsent),
                        campaigns = campaigns?.mapNotNull { mapCampaign(it) } ?: emptyList(),
                        promotion = mapPromotion(promotion),
                        countryLeaderboardLink = countryLeaderboardLink,
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual,
                        communityLeaderboardEnabled = communityLeaderboardEnabled ?: false
                    )
                }
                is CollaborationChallengeDomain  -> it.run {
                    // Collaboration challenges always get opponentStatus = null, whatever the
                    // server sent. completionStatus is copied as is. Times are shifted as in the
                    // competition branch, and userStatus takes its ordering fields from the user
                    // repository.
                    CollaborationChallenge(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "collaboration_challenge_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = toStartTimeMillis(this),
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = toEndTimeMillis(this),
                        endTimeZone = endTimeTimezoneOffset,
                        localTime = isLocalTime,
                        location = mapLocation(location),

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Progress data
                        rankBy = normalizeRankBy(aggregation.attribute),
                        goal = aggregation.goal,
                        opponentStatus = null,
                        completionStatus = completionStatus,
                        userStatus = userStatus?.copy(
                            orderByType = userRepo.userOrderByType(),
                            orderAscending = userRepo.isUserOrderAscending()
                        ),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        additionalInformation = mapAdditionalInfo(additionalInformation),
                        marketingConsent = mapMarketingConsent(marketingConsent),
                        campaigns = campaigns?.mapNotNull { mapCampaign(it) } ?: emptyList(),
                        promotion = mapPromotion(promotion),
                        countryLeaderboardLink = countryLeaderboardLink,
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual,
                        communityLeaderboardEnabled = communityLeaderboardEnabled ?: false
                    )
                }
                is StreakChallengeDomain         -> it.run {
                    // Streak challenges copy frequency and timeSpan unchanged and, like
                    // collaboration challenges, always set opponentStatus to null. The time
                    // shifting and the null fallbacks for campaigns and
                    // communityLeaderboardEnabled match the other challenge branches.
                    StreakChallenge(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "streak_challenge_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = toStartTimeMillis(this),
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = toEndTimeMillis(this),
                        endTimeZone = endTimeTimezoneOffset,
                        localTime = isLocalTime,
                        location = mapLocation(location),

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Progress data
                        rankBy = normalizeRankBy(aggregation.attribute),
                        goal = aggregation.goal,
                        frequency = frequency,
                        timeSpan = timeSpan,
                        userStatus = userStatus?.copy(
                            orderByType = userRepo.userOrderByType(),
                            orderAscending = userRepo.isUserOrderAscending()
                        ),
                        opponentStatus = null,

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        additionalInformation = mapAdditionalInfo(additionalInformation),
                        marketingConsent = mapMarketingConsent(marketingConsent),
                        campaigns = campaigns?.mapNotNull { mapCampaign(it) } ?: emptyList(),
                        promotion = mapPromotion(promotion),
                        countryLeaderboardLink = countryLeaderboardLink,
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual,
                        communityLeaderboardEnabled = communityLeaderboardEnabled ?: false
                    )
                }
                is ARMindsetEventDomain          -> it.run {
                    // The simple event shape: no aggregation, user status, marketing consent,
                    // promotion, campaigns or additional info, and the times are stored raw
                    // without timezone shifting. The following simple branches repeat this field
                    // set, so a change to the shared fields has to be repeated in each of them.
                    ARMindsetEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_mindset_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARNutritionEventDomain        -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    ARNutritionEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_nutrition_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARSocialEventDomain           -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    ARSocialEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_social_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARRaceEventDomain             -> it.run {
                    // Maps ARRaceEventDomain to ArRaceEvent and, unlike the other simple branches,
                    // also copies distance. Times stay raw.
                    ArRaceEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_race_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        distance = distance,
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARRecoveryEventDomain         -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    ARRecoveryEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_recovery_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARGearEventDomain             -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    ARGearEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_gear_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is ARMobilityEventDomain         -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    ARMobilityEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "ar_mobility_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is RunningEventDomain            -> it.run {
                    // Like the AR race branch, running events also carry distance; all other
                    // fields follow the simple event shape with raw times.
                    RunningEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "running_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        distance = distance,
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is WorkoutEventDomain            -> it.run {
                    // Same field set as the mindset branch; only the model class and the type
                    // string differ.
                    WorkoutEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "workout_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                is YogaEventDomain               -> it.run {
                    // Same field set as the mindset branch. This is the last type checked before
                    // the else branch that throws for unknown subtypes.
                    YogaEvent(
                        // General event info
                        id = id ?: "",
                        slug = slug,
                        type = "yoga_event",
                        state = state,
                        title = title,
                        bannerUrl = bannerUrl,
                        description = description,
                        startTime = startTime,
                        startTimeZone = startTimeTimezoneOffset,
                        endTime = endTime,
                        endTimeZone = endTimeTimezoneOffset,
                        location = mapLocation(location),
                        localTime = isLocalTime,

                        // Event restrictions
                        restrictions = mapRestrictions(restrictions),

                        // Group
                        participantsGroup = mapEventGroup(participantsGroup),

                        // Additional data
                        checkinLink = checkinLink,
                        checkinRestrictions = checkinRestrictions ?: emptyList(),
                        sportTypes = sportTypes.orEmpty(),
                        changeMaker = changeMaker,
                        ownerId = ownerId,
                        virtual = virtual
                    )
                }
                else -> throw IllegalArgumentException("No known subtype of BaseEvent")
            }
        }
    }

    /**
     * Returns null for null input. Otherwise each section becomes a Section in the same order, so
     * an empty sections list gives an AdditionalInfo with no sections.
     */
    fun mapAdditionalInfo(additionalInfo: EventAdditionalInformation?) = additionalInfo?.run {
        // Section takes title and description by position, so reordering its constructor
        // parameters would silently swap the two strings.
        AdditionalInfo(
            title = title,
            sections = sections.map { section ->
                Section(section.title, section.description)
            }
        )
    }

    /**
     * The parameter type is fully qualified because the simple name MarketingConsent is already
     * imported for the app model that this function returns.
     */
    fun mapMarketingConsent(marketingConsent: com.dradatro.android.network.events.data.marketing.MarketingConsent?) =
        marketingConsent?.run {
            // Null input gives null. Each option becomes MarketingOption(label, checked), passed
            // by position and kept in the same order, so an empty options list yields a consent
            // with no options.
            MarketingConsent(
                id = id,
                title = title,
                description = description,
                imageUrl = imageUrl,
                options = options.map { option -> MarketingOption(option.label, option.checked) }
            )
        }

    /**
     * Returns null only when given null. toBaseEvents relies on this inside mapNotNull, so null
     * entries in a campaigns list are dropped rather than mapped.
     */
    fun mapCampaign(campaignDomain: EventCampaign?) = campaignDomain?.run {
        // Copies the five fields one to one; no field is checked or defaulted here.
        Campaign(
            title = title,
            description = description,
            buttonLabel = buttonLabel,
            campaignImageUrl = campaignImageUrl,
            website = website
        )
    }

    /**
     * Null input gives null. Otherwise the four promotion fields are copied as they are, with no
     * checks on radius or region.
     */
    fun mapPromotion(eventPromotion: EventPromotion?) = eventPromotion?.run {
        Promotion(
            startAt = startAt,
            radius = radius,
            region = region,
            videoUrl = videoUrl
        )
    }

    /**
     * Fully qualified because the imported GroupInvitation is the groups-domain type produced
     * here; the input is the network events type of the same simple name.
     */
    fun mapGroupInvitation(eventGroupInvitation: com.dradatro.android.network.events.data.event.GroupInvitation?) =
        eventGroupInvitation?.run {
            // Returns null for a null invitation; otherwise copies every field, including the
            // acceptance and in-progress flags, unchanged.
            GroupInvitation(
                id = id,
                userId = userId,
                firstName = firstName,
                lastName = lastName,
                avatarUrl = avatarUrl,
                profileUrl = profileUrl,
                userActionInProgress = userActionInProgress,
                accepted = accepted
            )
        }

    /**
     * The when is used as an expression over an enum and has no else branch, so the compiler
     * requires every constant to be covered. Adding a network GroupType constant makes this fail
     * to compile until a mapping is added. The targets are fully qualified because the imported
     * GroupType is the network one.
     */
    fun mapGroupType(groupType: GroupType) = when (groupType) {
        GroupType.ADIDAS_TRAINING_GROUP -> com.dradatro.android.network.groups.domain.GroupType.ADIDAS_TRAINING_GROUP
        GroupType.ADIDAS_RUNNERS_GROUP  -> com.dradatro.android.network.groups.domain.GroupType.ADIDAS_RUNNERS_GROUP
        GroupType.EVENT_GROUP           -> com.dradatro.android.network.groups.domain.GroupType.EVENT_GROUP
        GroupType.GROUP                 -> com.dradatro.android.network.groups.domain.GroupType.GROUP
    }

    /**
     * Returns null when the event has no participant group. Otherwise it builds an EventGroup
     * whose nested group is an AdidasGroup or a SimpleGroup, chosen by group type.
     */
    fun mapEventGroup(eventGroup: com.dradatro.android.network.events.data.event.EventGroup?) =
        eventGroup?.run {
            // Inside this.group.run the nearest receiver is the group, so unqualified names in the
            // builders read the group's properties first. The arguments after that block, starting
            // at groupId, read the outer event group's.
            EventGroup(
                group = this.group.run {
                    when {
                        // Runners and training groups become AdidasGroup, which also carries the
                        // social, terms, location, learn-more and privacy fields. EVENT_GROUP and
                        // GROUP fall through to SimpleGroup, which leaves those fields out.
                        type == GroupType.ADIDAS_RUNNERS_GROUP || type == GroupType.ADIDAS_TRAINING_GROUP -> AdidasGroup(
                            id = id,
                            name = name,
                            slug = slug,
                            type = mapGroupType(type),
                            memberCount = memberCount,
                            descriptionShort = descriptionShort,
                            imageUrl = imageUrl,
                            logoImageUrl = logoImageUrl,
                            imageUriStorage = imageUriStorage,
                            currentUserId = currentUserId,
                            currentUserMemberId = currentUserMemberId,
                            invitation = mapGroupInvitation(invitation),
                            isUserAdmin = isUserAdmin,
                            hasPendingTosUpdate = hasPendingTosUpdate,
                            canUserLeave = canUserLeave,
                            isUserMember = isUserMember,
                            facebookLink = facebookLink,
                            tosId = tosId,
                            tosLink = tosLink,
                            locationName = locationName,
                            locationDescription = locationDescription,
                            locationLat = locationLat,
                            locationLng = locationLng,
                            learnMoreLink = learnMoreLink,
                            privacyPolicyLink = privacyPolicyLink
                        )
                        else                               -> SimpleGroup(
                            id = id,
                            name = name,
                            slug = slug,
                            type = mapGroupType(type),
                            memberCount = memberCount,
                            descriptionShort = descriptionShort,
                            imageUrl = imageUrl,
                            logoImageUrl = logoImageUrl,
                            imageUriStorage = imageUriStorage,
                            currentUserId = currentUserId,
                            currentUserMemberId = currentUserMemberId,
                            invitation = mapGroupInvitation(invitation),
                            isUserAdmin = isUserAdmin,
                            hasPendingTosUpdate = hasPendingTosUpdate,
                            canUserLeave = canUserLeave,
                            isUserMember = isUserMember
                        )
                    }
                },
                groupId = groupId,
                groupName = groupName,
                memberId = memberId,
                memberCount = memberCount,
                externalMemberCount = externalMemberCount,
                isParticipating = isParticipating,
                restrictions = restrictions?.map {
                    // Maps each network restriction to the model constant of the same name, one to
                    // one and in the same order. Because this is an exhaustive when over an enum,
                    // a new network constant breaks compilation until it is mapped.
                    when (it) {
                        EventGroupRestriction.JOIN_TIME_OVER                -> EventGroup.Restriction.JOIN_TIME_OVER
                        EventGroupRestriction.MAX_LEVEL_EXCEEDED            -> EventGroup.Restriction.MAX_LEVEL_EXCEEDED
                        EventGroupRestriction.MIN_LEVEL_NOT_REACHED         -> EventGroup.Restriction.MIN_LEVEL_NOT_REACHED
                        EventGroupRestriction.MAX_MEMBERS_COUNT_REACHED     -> EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED
                        EventGroupRestriction.WRONG_GENDER                  -> EventGroup.Restriction.WRONG_GENDER
                        EventGroupRestriction.OVERLAPPING_EVENT             -> EventGroup.Restriction.OVERLAPPING_EVENT
                        EventGroupRestriction.GROUP_MEMBERSHIP_MISSING      -> EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING
                        EventGroupRestriction.INVALID_AGE                   -> EventGroup.Restriction.INVALID_AGE
                        EventGroupRestriction.LEAVE_TIME_OVER               -> EventGroup.Restriction.LEAVE_TIME_OVER
                        EventGroupRestriction.EVENT_ALREADY_LINKED_TO_SAMPLE -> EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE
                        EventGroupRestriction.INVALID_REGION                -> EventGroup.Restriction.INVALID_REGION
                        // Unsupported restrictions are kept as their own value rather than
                        // dropped, so the output list always has as many entries as the input. A
                        // null restrictions list becomes a new, empty MutableList.
                        EventGroupRestriction.UNSUPPORTED_RESTRICTION       -> EventGroup.Restriction.UNSUPPORTED_RESTRICTION
                    }
                }?.toMutableList() ?: mutableListOf()
            )
        }

    /**
     * Null input gives null. Otherwise longitude, latitude, name, description and url are copied
     * unchanged, with no coordinate range checks.
     */
    fun mapLocation(eventLocation: EventLocation?) = eventLocation?.run {
        Location(
            longitude = longitude,
            latitude = latitude,
            name = name,
            description = description,
            url = url
        )
    }

    /**
     * Null input gives null. A null age stays null; otherwise it becomes AgeRestriction(gte, lte),
     * passed by position.
     */
    fun mapRestrictions(eventRestrictions: EventRestrictions?) = eventRestrictions?.run {
        // eventGroupRestrictions is passed through as received, unlike mapEventGroup, which
        // converts each group restriction into the model enum.
        Restrictions(
            maxMembersCount = maxMembersCount,
            minAdidasRunnersLevel = minAdidasRunnersLevel,
            maxAdidasRunnersLevel = maxAdidasRunnersLevel,
            gender = gender,
            age = age?.run { AgeRestriction(gte, lte) },
            eventGroupRestrictions = eventGroupRestrictions
        )
    }
}
