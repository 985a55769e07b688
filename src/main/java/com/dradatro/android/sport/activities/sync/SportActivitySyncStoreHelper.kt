/*
 * Declares a singleton object that has no members or behaviour.
 */
package com.dradatro.android.sport.activities.sync

object SportActivitySyncStoreHelper
