/*
 * Wraps a list of SubscriptionData items in a single named type.
 */
package com.dradatro.android.gold.data

import at.dradatro.server.comm.resources.data.user.SubscriptionData

class SubscriptionDataList(val items: List<SubscriptionData>)
