/*
 * Describes one stored partner account row and the conversion rules its typed columns need.
 * PartnerAccounts holds every column value, with nullable Kotlin types wherever the column may be
 * empty. Adapter bundles one column adapter per non-primitive column: an enum and four lists, each
 * stored as a single String. A database built with this Adapter uses it to encode values on write
 * and decode them on read, so a string that no adapter can decode fails on read and not on write.
 */
package com.dradatro.android.sqdelight

import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfApplicationDataDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfStringDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfTargetAppsDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfTargetPlatformsDBAdapter
import com.dradatro.android.partneraccounts.core.domain.ApplicationData
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter

/**
 * Lists are stored whole, in one encoded string each, so they are read and replaced as a unit.
 */
data class PartnerAccounts(
    val id: String,
    val version: Long,
    val createdAt: Long?,
    val updatedAt: Long?,
    val deletedAt: Long?,
    val name: String,
    val locale: String,
    val connectionType: ConnectionType,
    val connectionUri: String?,
    val iconUrl: String?,
    val applicationDataList: List<ApplicationData>,
    val isConnected: Boolean,
    val isEnabled: Boolean?,
    val gpsDevice: Boolean,
    val targetApps: List<TargetApps>,
    val rankRunning: Int?,
    val rankTraining: Int?,
    val tags: List<String>,
    val targetPlatforms: List<TargetPlatforms>,
    val bannerUrl: String?,
    val description: String,
    val learnMoreUrl: String?,
    val connectionDescription: String?,
    val syncDescription: String?
) {
    /**
     * trimMargin strips each line up to and including the leading '|', giving one "name: value"
     * line per property; lists and enums print through their own toString.
     */
    override fun toString(): String = """
  |PartnerAccounts [
  |  id: $id
  |  version: $version
  |  createdAt: $createdAt
  |  updatedAt: $updatedAt
  |  deletedAt: $deletedAt
  |  name: $name
  |  locale: $locale
  |  connectionType: $connectionType
  |  connectionUri: $connectionUri
  |  iconUrl: $iconUrl
  |  applicationDataList: $applicationDataList
  |  isConnected: $isConnected
  |  isEnabled: $isEnabled
  |  gpsDevice: $gpsDevice
  |  targetApps: $targetApps
  |  rankRunning: $rankRunning
  |  rankTraining: $rankTraining
  |  tags: $tags
  |  targetPlatforms: $targetPlatforms
  |  bannerUrl: $bannerUrl
  |  description: $description
  |  learnMoreUrl: $learnMoreUrl
  |  connectionDescription: $connectionDescription
  |  syncDescription: $syncDescription
  |]
  """.trimMargin()

    /**
     * The internal constructor takes the concrete adapter classes, so instances can only be built
     * inside this module, while the fields below expose only the ColumnAdapter view.
     */
    class Adapter internal constructor(
        connectionTypeAdapter: EnumColumnAdapter<ConnectionType>,
        applicationDataListAdapter: ListOfApplicationDataDBAdapter,
        targetAppsAdapter: ListOfTargetAppsDBAdapter,
        tagsAdapter: ListOfStringDBAdapter,
        targetPlatformsAdapter: ListOfTargetPlatformsDBAdapter
    ) {
        // EnumColumnAdapter writes the constant's name and reads it back by name, so renaming a
        // ConnectionType constant breaks rows already stored.
        val connectionTypeAdapter: ColumnAdapter<ConnectionType, String> = connectionTypeAdapter
        val applicationDataListAdapter: ColumnAdapter<List<ApplicationData>, String> = applicationDataListAdapter
        val targetAppsAdapter: ColumnAdapter<List<TargetApps>, String> = targetAppsAdapter
        val tagsAdapter: ColumnAdapter<List<String>, String> = tagsAdapter
        val targetPlatformsAdapter: ColumnAdapter<List<TargetPlatforms>, String> = targetPlatformsAdapter
    }
}
