/*
 * Supplies the CrmConfig, which gives access to the CRM provider and the remote message handler.
 */
package com.dradatro.android.crm.config

interface CrmConfigProvider {
    val config: CrmConfig
}
