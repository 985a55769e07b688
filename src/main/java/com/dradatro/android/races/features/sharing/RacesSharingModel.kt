/*
 * Builds and launches race sharing. The share-screen path fetches event details by id, maps them
 * to a share view state and hands its fields to the races config's share action. The message path
 * sets link credentials on the races config, then tries to shorten a locale-specific race URL
 * carrying social metadata, and falls back to the long URL when shortening fails. The event fetch
 * and the short-link call run on an injectable dispatcher, IO by default.
 */
package com.dradatro.android.races.features.sharing

import android.app.Application
import android.content.Context
import androidx.core.net.toUri
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.deeplinking.vanityurl.RtVanityUrls
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlSocialMetaTag
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.races.config.RacesConfigProvider
import com.dradatro.android.races.config.data.RacesUserData
import com.dradatro.android.races.config.data.ShareData
import com.dradatro.android.races.features.details.viewmodel.RaceUiMapper
import com.dradatro.android.races.features.details.viewmodel.ShareSuccessViewState
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.LanguageUtil
import com.dradatro.android.util.StringUtil
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RacesSharingModel(
    application: Application,
    private val uiMapper: RaceUiMapper,
    private val userData: RacesUserData,
    private val fetchEventDetailsUseCase: FetchEventDetailsUseCase,
    private val vanityUrls: RtVanityUrls = RtVanityUrls,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Held as the application context, so the model keeps no reference to any activity passed in.
     */
    private val context = application.applicationContext

    /**
     * Defined as an extension on the activity so that it can serve as the share context; the
     * fetch, the mapping and launchShare all run inside withContext(dispatcher), not on the
     * caller's thread.
     */
    internal suspend fun AchievementDetailsActivity.openShareScreen(eventId: String) = withContext(dispatcher) {
        val event = fetchEventDetailsUseCase.fetchDetails(eventId)
        // The cast requires the fetched event to be a RaceEvent; any other type throws
        // ClassCastException before sharing starts.
        val viewState = uiMapper.toShareSuccessViewState(event as RaceEvent)

        launchShare(this@openShareScreen, viewState)
    }

    /**
     * Returns the share string filled with the user's first name, the race title, and either the
     * shortened or the long URL.
     */
    internal suspend fun buildShareShortLinkMessage(race: RaceEvent): String {
        val racesConfig = RacesConfigProvider.from(context)
        // Credentials are set on the config from the race slug and the user's uidt, each through
        // its own formatted string resource, before the URL is built.
        racesConfig.setUserCredentials(
            context.getString(R.string.races_share_link, race.slug),
            context.getString(R.string.races_utm_campaign, race.slug),
            context.getString(R.string.races_utm_content, userData.uidt))

        val defaultLocale = Locale.getDefault()
        val longUrlString = context.getString(
                R.string.races_locale_url,
                "",
                StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(defaultLocale)))
        // Only VanityUrlShortLinkError is caught; any other exception from URI parsing or
        // shortening propagates to the caller.
        return try {
            val longUrl = longUrlString.toUri()
            val metaTag = VanityUrlSocialMetaTag(
                    title = race.title,
                    description = race.description,
                    imageUrl = race.bannerUrl.toUri())

            val shortLinkParams = VanityUrlShortLinkParams(uriToShorten = longUrl, socialMetaTag = metaTag)

            // Only the short-link request moves to the dispatcher; the string lookups around it
            // stay on the caller's context.
            val shortUrl = withContext(dispatcher) {
                vanityUrls.createShortLink(context, shortLinkParams).shortUri.toString()
            }

            context.getString(R.string.races_share_message, userData.firstName, race.title, shortUrl)
        } catch (e: VanityUrlShortLinkError) {
            // Share the long URL when no short link could be created
            context.getString(R.string.races_share_message, userData.firstName, race.title, longUrlString)
        }
    }

    companion object {
        /**
         * Copies the share view state field by field into ShareData and passes it to the config's
         * shareRace; because it sits in the companion, it needs no model instance.
         */
        internal fun launchShare(context: Context, viewState: ShareSuccessViewState) {
            RacesConfigProvider.from(context).shareRace(
                    context,
                    ShareData(
                            title = viewState.raceTitle,
                            duration = viewState.duration,
                            durationTitle = viewState.durationTitle,
                            distance = viewState.distance,
                            distanceTitle = viewState.distanceTitle,
                            pace = viewState.pace,
                            paceTitle = viewState.paceTitle,
                            badgeUrl = viewState.badgeIconUrl,
                            ownerId = viewState.ownerId,
                            ownerType = viewState.ownerType,
                            tags = viewState.tags,
                    )
            )
        }
    }
}
