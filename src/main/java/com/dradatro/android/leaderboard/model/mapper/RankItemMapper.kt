/*
 * Turns a parsed leaderboard document into display rows: country, group or user rows, picked from
 * the type of the first data resource. Entries come from the "entries" relation of that first
 * resource. Each entry's "target" relation supplies the name, image and identifier, while rank and
 * score come from the entry's own attributes. Rows keep the order of the relation list, and every
 * entry in one call goes through the same branch.
 */
package com.dradatro.android.leaderboard.model.mapper

import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.CountryRankItem
import com.dradatro.android.leaderboard.model.GroupRankItem
import com.dradatro.android.leaderboard.model.RankItem
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.leaderboard.data.leaderboard.AdidasRunnerGroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.CountryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.GroupAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardEntryAttributes
import com.dradatro.android.network.leaderboard.data.leaderboard.LeaderboardStructure
import com.dradatro.android.network.leaderboard.data.leaderboard.UserAttributes
import com.dradatro.android.util.FileUtil
import java.util.Locale

/**
 * Holds no state; each call builds and returns a fresh list.
 */
object RankItemMapper {

    @JvmStatic
    fun mapToRankItems(leaderboardStructure: LeaderboardStructure): List<RankItem> {
        val entries = leaderboardStructure.data
        // A null or empty data list, or a null first element, skips to the empty list returned at
        // the end.
        if (entries?.firstOrNull() != null) {
            val rankItems = mutableListOf<RankItem>()
            // The safe cast gives null when the lookup returns something other than an ArrayList,
            // and then no rows are added and an empty list comes back.
            val data = Utils.getRelations("entries", leaderboardStructure.data!![0], leaderboardStructure) as? ArrayList<Resource<*>>
            data.let {
                data?.forEach {
                    // The type is read from the first data resource for every entry, so all
                    // entries share one branch; any type other than the two named strings, null
                    // included, takes the user branch.
                    when (leaderboardStructure.data!![0].type) {
                        "country_leaderboard" -> {
                            // If the related resource carries attributes other than
                            // CountryAttributes, the attribute casts below throw and the whole
                            // mapping ends.
                            val targetResource = Utils.getRelation("target", it, leaderboardStructure) as Resource<CountryAttributes>
                            rankItems.add(
                                CountryRankItem(
                                    it.id,
                                    if (Locale.getISOCountries().contains(
                                            FileUtil.normalizeCountryCode((targetResource.attributes as CountryAttributes).iso)
                                        )
                                    ) {
                                        // When the normalized code is a known ISO country, the
                                        // name is localized to the device locale: a normalized
                                        // "DE" with an English default shows "Germany". Otherwise
                                        // the server's name is kept. The iso stored two arguments
                                        // later is the raw, unnormalized value.
                                        Locale(
                                            "",
                                            FileUtil.normalizeCountryCode((targetResource.attributes as CountryAttributes).iso)
                                        ).getDisplayCountry(
                                            Locale.getDefault()
                                        )
                                    } else {
                                        (targetResource.attributes as CountryAttributes).name
                                    },
                                    (targetResource.attributes as CountryAttributes).flagUrl,
                                    (targetResource.attributes as CountryAttributes).iso,
                                    (it.attributes as LeaderboardEntryAttributes).rank,
                                    (it.attributes as LeaderboardEntryAttributes).score
                                )
                            )
                        }
                        "community_leaderboard" -> {
                            // isAdidasGroup is decided by the runtime class of the target's
                            // attributes, and a null group name becomes an empty string.
                            val targetResource = Utils.getRelation("target", it, leaderboardStructure) as Resource<GroupAttributes>
                            // userId receives the entry's id, while identifier receives the target
                            // resource's id.
                            rankItems.add(
                                GroupRankItem(
                                    isAdidasGroup = targetResource.attributes is AdidasRunnerGroupAttributes,
                                    userId = it.id,
                                    name = (targetResource.attributes as GroupAttributes).name.orEmpty(),
                                    avatarUrl = (targetResource.attributes as GroupAttributes).avatarUrl,
                                    identifier = targetResource.id,
                                    rank = (it.attributes as LeaderboardEntryAttributes).rank,
                                    score = (it.attributes as LeaderboardEntryAttributes).score
                                )
                            )
                        }
                        else -> {
                            // The display name joins firstName and lastName with one space, so
                            // "Ana" and "Lee" give "Ana Lee". Every user row carries the same
                            // placeholder drawable resource.
                            val targetResource = Utils.getRelation("target", it, leaderboardStructure) as Resource<UserAttributes>
                            rankItems.add(
                                RankItem(
                                it.id,
                                "${(targetResource.attributes as UserAttributes).firstName} ${(targetResource.attributes as UserAttributes).lastName}",
                                (targetResource.attributes as UserAttributes).avatarUrl,
                                targetResource.id,
                                (it.attributes as LeaderboardEntryAttributes).rank,
                                (it.attributes as LeaderboardEntryAttributes).score,
                                null,
                                placeholderResource = R.drawable.img_leaderboard_user_avatar_placeholder
                            )
                            )
                        }
                    }
                }
            }

            return rankItems
        }
        return emptyList()
    }
}
