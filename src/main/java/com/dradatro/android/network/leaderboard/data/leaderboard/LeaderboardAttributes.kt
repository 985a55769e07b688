package com.dradatro.android.network.leaderboard.data.leaderboard

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/** A leaderboard response: the leaderboard, its entries and their targets (users, countries or groups). */
class LeaderboardStructure : CommunicationStructure<Attributes, Attributes, LeaderboardMeta, CommunicationError>(true)

/** overallCount is the number of entries of the whole leaderboard. */
data class LeaderboardMeta(val overallCount: Int?) : Meta()

class LeaderboardAttributes : Attributes()

class LeaderboardEntryAttributes(val rank: Long, val score: Long) : Attributes()

class UserAttributes(val firstName: String?, val lastName: String?, val avatarUrl: String?) : Attributes()

class CountryAttributes(val iso: String, val name: String?, val flagUrl: String?) : Attributes()

open class GroupAttributes(val name: String?, val avatarUrl: String?) : Attributes()

class AdidasRunnerGroupAttributes(name: String?, avatarUrl: String?) : GroupAttributes(name, avatarUrl)
