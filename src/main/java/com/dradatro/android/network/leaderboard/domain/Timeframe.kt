/*
 * Declares the class Timeframe, which has no members or state.
 */
package com.dradatro.android.network.leaderboard.domain

class Timeframe
