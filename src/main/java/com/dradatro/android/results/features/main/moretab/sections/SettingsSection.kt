/*
 * Builds the settings section of the more tab from a fixed sequence of switch and icon rows, each
 * passed to c in the same order as the keys in settingKeys. Every row's callbacks forward to the
 * constructor lambdas with a hard-coded string key, so the host tells rows apart by that key
 * alone. The developer options row is added only when BuildUtil reports a debug build.
 */
package com.dradatro.android.results.features.main.moretab.sections

import android.content.Context
import com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
import com.dradatro.android.results.features.main.moretab.sections.items.SwitchListItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.BuildUtil

/**
 * onItemClick returns a Boolean, and each row's click lambda ends with that call, so its result
 * becomes the lambda's result.
 */
class SettingsSection(val context: Context, val onSwitchChanged: (String, Boolean) -> Unit, val onItemClick: (key: String) -> Boolean) : BaseSection() {

    /**
     * These keys are the same strings the rows below pass to the callbacks, listed in the same
     * order as the rows are passed to c.
     */
    override val settingKeys = arrayListOf(
        "voice_coach",
        "warmup",
        "preview_videos",
        "progress",
        "notifications",
        "privacy",
        "partner_accounts",
        "google_fit",
        "reset_plan",
        "developer_options"
    )
    init {

        // The voice coach row is the only switch row given both a switch callback and a click
        // callback.
        c(SwitchListItem(
            icon = R.drawable.ic_voice_feedback,
            title = R.string.settings_voice_coach,
            onSwitchChanged = {
                onSwitchChanged.invoke("voice_coach", it)
            },
            onItemClick = {
                onItemClick.invoke("voice_coach")
            }))

        // The summary is turned into text here through context, while titles stay as resource IDs.
        c(SwitchListItem(
            icon = R.drawable.ic_warmup, title = R.string.settings_enable_warm_up_title,
            summary = context.getString(R.string.settings_enable_warm_up_summary),
            onSwitchChanged = {
                onSwitchChanged.invoke("warmup", it)
            }))

        // For icon rows, title takes the same key string the click lambda sends, and titleRes
        // holds the string resource.
        c(IconListItem(
            title = "preview_videos", iconRes = R.drawable.ic_play_rectangle, titleRes = R.string.setting_screen_preview_videos
        ) {
            onItemClick.invoke("preview_videos")
        })

        c(SwitchListItem(
            icon = R.drawable.ic_picture_person,
            title = R.string.settings_progress_pics_save_to_gallery,
            onSwitchChanged = {
                onSwitchChanged.invoke("progress", it)
            }))

        c(IconListItem(
            title = "notifications", iconRes = R.drawable.ic_notifications, titleRes = R.string.settings_notifications) {
            onItemClick.invoke("notifications")
        })

        c(IconListItem(
            title = "privacy", iconRes = R.drawable.ic_keys, titleRes = R.string.privacy_title) {
            onItemClick.invoke("privacy")
        })

        c(IconListItem(
            title = "partner_accounts", iconRes = R.drawable.ic_partner_accounts, titleRes = R.string.settings_partner_accounts) {
            onItemClick.invoke("partner_accounts")
        })

        c(SwitchListItem(
            icon = R.drawable.ic_googlefit, title = R.string.google_fit,
            onSwitchChanged = {
                onSwitchChanged.invoke("google_fit", it)
            }))

        c(IconListItem(
            title = "reset_plan", iconRes = R.drawable.ic_close_x, titleRes = R.string.settings_reset_training_plan) {
            onItemClick.invoke("reset_plan")
        })

        // ensureInitialized runs before isDebug is read.
        BuildUtil.ensureInitialized()
        // A debug build gets ten rows and any other build gets nine.
        if (BuildUtil.isDebug) {
            c(IconListItem(
                title = "developer_options", iconRes = R.drawable.ic_settings, titleRes = R.string.developer_options) {
                onItemClick.invoke("developer_options")
            })
        }
    }
}
