/*
 * Domain value that pairs an ability name with its enabled flag.
 */
package com.dradatro.android.abilities.network.domain

data class Ability(val name: String, val enabled: Boolean)
