/*
 * Launches a view intent for a partner link chosen by a source enum, and converts UTC ISO instant
 * strings into wall-clock time in the device's default zone.
 */
package com.dradatro.android.creatorsclub.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.TimeZone
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

object MembershipUtil {

    /**
     * Throws ActivityNotFoundException if nothing on the device can handle the view intent.
     */
    fun openPartnerApp(context: Context, source: OpenAdidasAppUiSource) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://go.shop.example/ihha/${source.path}")
            )
        )
    }

    fun String.parseToLocalDateTime(): LocalDateTime {
        val parser = DateTimeFormatter.ISO_INSTANT
        // Input not in ISO instant form throws DateTimeParseException.
        val instant = parser.parse(this, Instant::from)
        val offsetDateTime = OffsetDateTime.ofInstant(instant, ZoneOffset.UTC)
        val deviceZone = TimeZone.getDefault().id
        // Maps a three-letter zone such as EST to a full region ID, because ZoneId.of rejects such
        // short IDs.
        val timezoneId = ZoneId.SHORT_IDS[deviceZone] ?: deviceZone
        val zoneId = ZoneId.of(timezoneId)
        // Shifts the instant into the device zone, so 12:00Z reads as 14:00 on a UTC+2 device.
        val zonedDateTime = ZonedDateTime.ofInstant(
            offsetDateTime.toLocalDateTime(),
            offsetDateTime.offset,
            zoneId
        )

        return zonedDateTime.toLocalDateTime()
    }

    /**
     * Each constant's path becomes the last segment of the link opened by openPartnerApp.
     */
    enum class OpenAdidasAppUiSource(val path: String) {
        HOW_TO_EARN_POINTS_CTA("qxxk8gho"),
        HOW_TO_USE_POINTS_CTA("vj6swg74"),
        HOW_TO_USE_POINTS_REWARD_EXPERIENCES("atpevenq"),
        HOW_TO_USE_POINTS_REWARD_PRODUCTS("avbxjapl"),
        HOW_TO_USE_POINTS_REWARD_VOUCHER("6kf4c01u"),
        HOW_TO_USE_POINTS_STEP_BY_STEP("0mxava85"),
        LEVEL_1("664q6t3r"),
        LEVEL_2("iut02mr0"),
        LEVEL_3("wbrse6sk"),
        LEVEL_4("7esib5sm"),
        OVERVIEW_LITE_MEMBERSHIP("6maovnbj"),
        UNKNOWN("");
    }
}
