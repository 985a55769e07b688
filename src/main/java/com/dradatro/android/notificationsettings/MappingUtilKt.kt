/*
 * Turns network notification category groups into UI category groups, where each category carries
 * a text listing the channels that should look enabled. Email and push channels are judged against
 * SettingsModel state such as email status, marketing consent and per-channel flags, and push also
 * needs the system notification switch to be on. Other channel types use their own enabled flag.
 * The functions suspend because the model queries they make are suspend calls.
 */
package com.dradatro.android.notificationsettings

import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.network.notificationsettings.domain.Category
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.dradatro.android.notificationsettings.category.UiCategory
import com.dradatro.android.notificationsettings.category.UiCategoryGroup
import com.dradatro.android.notificationsettings.internal.architecture.SettingsModel

internal suspend fun categoriesToUiCategories(
    groups: List<CategoryGroup>,
    notificationManager: NotificationManagerCompat,
    model: SettingsModel,
    defaultText: String
): List<UiCategoryGroup> {
    // Keeps the order of groups and of the categories within each group, so the UI lists them as
    // the network data does.
    return groups.map { group ->
        UiCategoryGroup(
            id = group.id,
            name = group.name,
            categories = group.categories.map {
                categoryToUiCategory(it, notificationManager, model, defaultText)
            }
        )
    }
}

internal suspend fun categoryToUiCategory(
    category: Category,
    notificationManager: NotificationManagerCompat,
    model: SettingsModel,
    defaultText: String
): UiCategory {
    // Consent is needed for this category only when its permissions list contains
    // MARKETING_CONSENT.
    val isMarketingConsentRequired = category.permissions.contains(PermissionType.MARKETING_CONSENT)
    val enabledChannels = category.channels.filter {
        when (it.type) {
            ChannelType.EMAIL -> isEmailChannelVisuallyEnabled(model, category.id, isMarketingConsentRequired)
            // Push counts only if all three checks pass. For example, if app notifications are
            // turned off in system settings, push is left out even though the model has it
            // enabled.
            ChannelType.PUSH -> notificationManager.areNotificationsEnabled() && model.isMarketingConsentSatisfied(isMarketingConsentRequired) && model.isChannelEnabled(category.id, ChannelType.PUSH)
            else -> it.enabled
        }
    }

    // If no channel passes, defaultText is shown. Otherwise, channels named "Email" and "Push"
    // become "Email, Push" through joinToString's default ", " separator.
    val enabledChannelsText = if (enabledChannels.isEmpty()) {
        defaultText
    } else {
        enabledChannels.joinToString { it.name }
    }

    return UiCategory(
        id = category.id,
        name = category.name,
        enabledChannels = enabledChannelsText,
    )
}

// in summary, the channels should only be visually enabled if user confirmed one of these conditions:
// 1) if marketingConsent is not required, the user needs a confirmed email address
// 2) if marketingConsent is required, the user needs a confirmed email address AND a valid marketing consent
internal suspend fun isEmailChannelVisuallyEnabled(model: SettingsModel, categoryId: String, marketingConsentRequired: Boolean): Boolean {
    // When the email is unconfirmed, this returns false at once, so no other model state is
    // queried.
    if (!model.isEmailConfirmed()) return false
    return model.isEmailValid() &&
            !model.isEmailBlank() &&
            model.isMarketingConsentSatisfied(marketingConsentRequired) &&
            model.isChannelEnabled(categoryId, ChannelType.EMAIL)
}
