package com.dradatro.android.network.events.config

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.events.data.EventStructure
import com.dradatro.android.network.events.data.EventUserStatusStructure
import com.dradatro.android.network.events.data.campaign.EventCampaignAttributes
import com.dradatro.android.network.events.data.challenge.marketing.UserStatusStructure
import com.dradatro.android.network.events.data.checkin.EventCheckinStructure
import com.dradatro.android.network.events.data.event.ARGearEventAttributes
import com.dradatro.android.network.events.data.event.ARMindsetEventAttributes
import com.dradatro.android.network.events.data.event.ARMobilityEventAttributes
import com.dradatro.android.network.events.data.event.ARNutritionEventAttributes
import com.dradatro.android.network.events.data.event.ARRaceEventAttributes
import com.dradatro.android.network.events.data.event.ARRecoveryEventAttributes
import com.dradatro.android.network.events.data.event.CollaborationChallengeAttributes
import com.dradatro.android.network.events.data.event.CompetitionChallengeAttributes
import com.dradatro.android.network.events.data.event.EventAttributes
import com.dradatro.android.network.events.data.event.EventGroupAttributes
import com.dradatro.android.network.events.data.event.EventMeta
import com.dradatro.android.network.events.data.event.RaceEventAttributes
import com.dradatro.android.network.events.data.event.StreakChallengeAttributes
import com.dradatro.android.network.events.data.event.WorkoutEventAttributes
import com.dradatro.android.network.events.data.event.YogaEventAttributes
import com.dradatro.android.network.events.data.group.EventGroupMeta
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.data.image.UserAttributes
import com.dradatro.android.network.events.data.marketing.MarketingConsentAttributes
import com.dradatro.android.network.events.data.user.UserStatusAttributes
import com.google.gson.GsonBuilder

/**
 * The events service (the endpoint [type]): the attributes of each events resource type, the meta of events and
 * of the "group_members" relationship, and the Gson of the events structures. Shared by the coroutine and the
 * reactive communication.
 */
abstract class BaseEventsCommunication<T : Any>(type: Class<T>, configuration: RtNetworkConfiguration) :
    BaseCommunication<T>(type, configuration) {

    override fun getTag() = "EventsCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes>? = when (type) {
            "race_event" -> RaceEventAttributes::class.java
            "workout_event" -> WorkoutEventAttributes::class.java
            "yoga_event" -> YogaEventAttributes::class.java
            "ar_gear_event" -> ARGearEventAttributes::class.java
            "ar_mindset_event" -> ARMindsetEventAttributes::class.java
            "ar_mobility_event" -> ARMobilityEventAttributes::class.java
            "ar_nutrition_event" -> ARNutritionEventAttributes::class.java
            "ar_race_event" -> ARRaceEventAttributes::class.java
            "ar_recovery_event" -> ARRecoveryEventAttributes::class.java
            "collaboration_challenge_event" -> CollaborationChallengeAttributes::class.java
            "competition_challenge_event" -> CompetitionChallengeAttributes::class.java
            "streak_challenge_event" -> StreakChallengeAttributes::class.java
            "event_group", "group", "adidas_runners_group", "adidas_training_group" -> EventGroupAttributes::class.java
            "race_event_user_status", "challenge_event_user_status" -> UserStatusAttributes::class.java
            "marketing_consent" -> MarketingConsentAttributes::class.java
            "campaign" -> EventCampaignAttributes::class.java
            "user" -> UserAttributes::class.java
            "image" -> ImageAttributes::class.java
            else -> null
        }

        // Events carry their check-in restrictions in their meta.
        override fun getMetaType(type: String?): Class<out Meta>? =
            getAttributesType(type)?.takeIf { EventAttributes::class.java.isAssignableFrom(it) }?.let { EventMeta::class.java }
    }

    override fun getRelationshipsSerializer(): RelationshipsSerializer = object : RelationshipsSerializer() {
        override fun getRelationshipMetaType(type: String?, id: String?): Class<out Meta>? =
            if (type == "group_members") EventGroupMeta::class.java else null
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(EventStructure::class.java, CommunicationDeserializer(EventStructure::class.java))
        gsonBuilder.registerTypeAdapter(EventUserStatusStructure::class.java, CommunicationDeserializer(EventUserStatusStructure::class.java))
        gsonBuilder.registerTypeAdapter(UserStatusStructure::class.java, CommunicationDeserializer(UserStatusStructure::class.java))
        gsonBuilder.registerTypeAdapter(EventCheckinStructure::class.java, CommunicationDeserializer(EventCheckinStructure::class.java))
    }
}
