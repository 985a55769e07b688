/*
 * Event pairing a selected tab id with whether the user made the selection.
 */
package com.dradatro.android.navigation.matrioska.navigation

class NavigationTabChange(var id: String, var fromUser: Boolean)
