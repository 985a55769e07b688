/*
 * A base config whose properties throw until a subclass overrides both of them.
 */
package com.dradatro.android.hdc.config

open class HDCConfig {

    open val isEnabled: Boolean get() = throw NullPointerException()
    open val retentionDays: Int get() = throw NullPointerException()
}
