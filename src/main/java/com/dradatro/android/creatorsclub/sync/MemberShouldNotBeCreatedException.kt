/*
 * Internal Throwable wrapping an Exception cause under one fixed message.
 */
package com.dradatro.android.creatorsclub.sync

internal class MemberShouldNotBeCreatedException(cause: Exception) : Throwable(
    "Member should not be created if user does not exist on backend",
    cause
)
