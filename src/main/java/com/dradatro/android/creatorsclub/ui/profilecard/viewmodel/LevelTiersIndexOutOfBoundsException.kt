/*
 * Exception subclass that overrides message and cause and forwards both to Exception.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel

internal class LevelTiersIndexOutOfBoundsException(
    override val message: String?,
    override val cause: Throwable?
) : Exception(message, cause)
