package com.dradatro.android.groupsui.util.config

/**
 * Implemented by the Application; GroupsConfigHelper reads the groups configuration through it.
 */
interface GroupsConfigProvider {
    val groupsConfig: GroupsConfig
}
