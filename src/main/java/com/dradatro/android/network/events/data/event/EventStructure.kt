package com.dradatro.android.network.events.data.event

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.data.image.ImageAttributes
import com.dradatro.android.network.events.data.image.UserAttributes
import com.dradatro.android.network.events.data.marketing.MarketingConsentAttributes
import com.dradatro.android.network.events.data.user.UserStatusAttributes

class EventStructure : CommunicationStructure<EventAttributes, Attributes, Meta, EventCommunicationError>() {

    /**
     * Finds the included user status whose id equals the given id. Returns null when there is no
     * match or the lookup result is not a list.
     */
    fun findUserStatus(id: String?, event: Resource<EventAttributes>): UserStatusAttributes? =
        (Utils.d("user_statuses", event, this) as? List<Resource<UserStatusAttributes>?>)?.find { it?.id == id }?.attributes

    /**
     * Matches when the first linked user's id, as text, equals userId. Statuses without
     * relationships never match.
     */
    fun findUserStatusIdByUserId(userId: String?, event: Resource<EventAttributes>): String? =
        (Utils.d("user_statuses", event, this) as? List<Resource<UserStatusAttributes>>)?.find {
            it.relationships?.let { relationships ->
                relationships.relationship?.get("user")?.data?.firstOrNull()?.id.toString() == userId
            } ?: false
        }?.id

    fun getBadgeImageUrl(event: Resource<EventAttributes>): Resource<ImageAttributes>? =
        Utils.c("badge", event, this) as? Resource<ImageAttributes>

    fun getBannerImageUrl(event: Resource<EventAttributes>): Resource<ImageAttributes>? =
        Utils.c("banner", event, this) as? Resource<ImageAttributes>

    /**
     * Campaign and marketing lookups read from the first data resource only.
     */
    fun getCampaignImageUrl(): ImageAttributes? =
        (Utils.c("campaign_image", data.firstOrNull(), this) as? Resource<ImageAttributes>)?.attributes

    /**
     * Returns null only when the first resource or its relationships are missing. Otherwise
     * toString always gives text.
     */
    fun getGroupOwnerId(): String? = data.firstOrNull()?.relationships?.let {
        it.relationship?.get("owner")?.data?.firstOrNull()?.id.toString()
    }

    fun getMarketingConsent(): Resource<MarketingConsentAttributes>? =
        Utils.c("marketing_consent", data.firstOrNull(), this) as? Resource<MarketingConsentAttributes>

    fun getMarketingImageUrl(): ImageAttributes? =
            (Utils.c("marketing_consent_image", data.firstOrNull(), this) as? Resource<ImageAttributes>)?.attributes

    /**
     * Sport type ids must be numeric, because toInt throws otherwise. Returns an empty list when
     * the relationship is absent.
     */
    fun getSportTypes(): List<Int> =
        data.firstOrNull()?.relationships?.relationship?.get("allowed_run_session_sport_types")?.data?.map {
            it.id.toInt()
        } ?: emptyList()

    fun getUserDataByType(type: String?, event: Resource<EventAttributes>): UserAttributes? =
        (Utils.c(type, event, this) as? Resource<UserAttributes>)?.attributes
}
