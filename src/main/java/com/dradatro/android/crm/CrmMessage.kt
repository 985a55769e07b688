package com.dradatro.android.crm

/**
 * Being sealed lets the when in sendInOrder cover CrmEvent, CrmAttributes and CrmSetUserEvent without an else.
 */
sealed class CrmMessage
