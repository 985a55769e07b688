package com.dradatro.android.network.users.data.privacy.domain

/**
 * Who may see what a privacy setting covers, with the category number that the server uses.
 */
enum class Privacy(val category: Int) {
    ALL(5),
    FRIENDS_OF_FRIENDS(15),
    FRIENDS(20),
    NOBODY(30);

    companion object {
        @JvmStatic
        fun fromCategory(category: Int?): Privacy? = values().firstOrNull { it.category == category }
    }
}
