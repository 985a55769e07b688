package com.dradatro.android.formatter

/**
 * Private constructor; callers share the single instance.
 */
class DehydrationFormatter private constructor() : BaseUserRepoFormatter() {
    companion object {
        private val numberFormat = ThreadLocalNumberFormat(2, 0)
        val instance = DehydrationFormatter()
    }
}
