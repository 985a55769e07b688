package com.dradatro.android.formatter

/**
 * Private constructor; callers share the single instance. The companion formats hydration values
 * (its number format and the user's unit system).
 */
class DehydrationFormatter private constructor() : BaseUserRepoFormatter() {
    companion object : BaseUserRepoFormatter() {
        val hydrationNumberFormat = ThreadLocalNumberFormat(2, 0)
        val instance = DehydrationFormatter()
    }
}
