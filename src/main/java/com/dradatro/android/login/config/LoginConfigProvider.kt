/*
 * Lets the application object hand LoginConfig.fromContext its login configuration.
 */
package com.dradatro.android.login.config

interface LoginConfigProvider {
    fun getLoginConfig(): LoginConfig
}
