/*
 * Declares a formatter object that adds nothing to BaseUserRepoFormatter.
 */
package com.dradatro.android.formatter

object StepsFormatter : BaseUserRepoFormatter()
