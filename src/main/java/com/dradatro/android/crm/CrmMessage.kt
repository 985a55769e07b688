package com.dradatro.android.crm

/**
 * Being sealed lets the when in sendInOrder cover CrmEvent and CrmSetUserEvent without an else.
 */
sealed class CrmMessage
