/*
 * Abstract base describing a sharing configuration by its name and enabled flag.
 */
package com.dradatro.android.sharing.config

abstract class SharingConfig {
    abstract val name: String
    abstract val isEnabled: Boolean
}
