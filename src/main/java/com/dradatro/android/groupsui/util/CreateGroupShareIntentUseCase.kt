/*
 * Builds a plain-text share intent for a group. invoke resolves the group's deep link from the
 * groups config and adds the device locale. It then tries to shorten the link into a vanity link
 * that carries the group's title, description and avatar as social preview tags. Finally it
 * formats the subject and body strings with the user's full name, the group name and the link.
 */
package com.dradatro.android.groupsui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.dradatro.android.deeplinking.vanityurl.RtVanityUrls
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkError
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlShortLinkParams
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlSocialMetaTag
import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.StringUtil
import java.util.Locale

class CreateGroupShareIntentUseCase(context: Context, private val userRepo: UserRepo) {

    private val vanityUrls = RtVanityUrls
    /**
     * Only the application context is kept, so this object does not hold on to an Activity.
     */
    private val context = context.applicationContext

    suspend fun buildShortenedDeepLink(uri: Uri, group: Group): String {
        val title = group.name
        // A blank description or avatar becomes null, so no empty preview tag is sent.
        val description = group.descriptionShort.takeIf { !it.isNullOrBlank() }
        val image = group.groupAvatarUrl.takeIf { !it.isNullOrBlank() }?.toUri()
        return try {
            val vanityUrlMetaTags = VanityUrlSocialMetaTag(imageUrl = image, title = title, description = description)
            val params = VanityUrlShortLinkParams(uri, socialMetaTag = vanityUrlMetaTags)
            val shortLink = vanityUrls.createShortLink(context, params)
            shortLink.shortUri.toString()
        } catch (e: VanityUrlShortLinkError) {
            uri.toString()
        }
    }

    suspend operator fun invoke(group: Group): Intent {
        // Runners community groups use their own app id in the deep link.
        val appId = if (group is AdidasRunnersCommunity) "group.dradatro.adidasrunners" else "group.dradatro"
        val deepLinkUrl = GroupsConfigHelper.resolveGroupsConfig(context).getGroupDeepLinkUrl("https://www.groups.example/groups/" + group.guid, appId)
        val language = StringUtil.toLowerCase(Locale.getDefault().language)
        val chineseLanguage = StringUtil.toLowerCase(Locale("zh").language)
        // Chinese adds the script, e.g. "zh-Hant". Language alone does not tell the scripts apart.
        val localeParameterValue = if (language == chineseLanguage && Locale.getDefault().script.isNotEmpty()) {
            language.plus("-").plus(Locale.getDefault().script)
        } else {
            language
        }
        // The parameter is joined with "&", so it follows the query the configured URL already
        // carries.
        val deepLinkWithLocaleParamUrl = deepLinkUrl.plus("&share_locale=").plus(localeParameterValue).toUri()
        val shortenedUri = buildShortenedDeepLink(deepLinkWithLocaleParamUrl, group)
        val userName = "${userRepo.firstName()} ${userRepo.lastName()}"
        val subject = context.getString(R.string.group_share_subject, userName, group.name)
        val body = context.getString(R.string.group_share_body, userName, group.name, shortenedUri)

        // The intent is returned without a chooser, so the caller decides how to start it.
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }
}
