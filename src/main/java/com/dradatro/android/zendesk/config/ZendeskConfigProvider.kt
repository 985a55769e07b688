package com.dradatro.android.zendesk.config

import android.content.Context

/**
 * Implemented by the Application class: get casts the application context to this interface.
 */
interface ZendeskConfigProvider {

    val zendeskConfig: ZendeskConfig

    companion object {
        fun get(context: Context): ZendeskConfig =
            (context.applicationContext as ZendeskConfigProvider).zendeskConfig
    }
}
