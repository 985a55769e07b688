/*
 * Assembles the inbox repository from its parts: two data providers keyed by string, a Gson
 * instance that only the cache receives, and an ordered list of filters. Each call to create
 * builds new provider, cache and Gson objects. The filter entries are objects, so every repository
 * built here holds the same filter instances.
 */
package com.dradatro.android.notificationinbox.data.providers.factory

import android.app.Application
import com.google.gson.Gson
import com.dradatro.android.notificationinbox.data.InboxRepositoryImpl
import com.dradatro.android.notificationinbox.data.filter.CollapseIdentifierFilter
import com.dradatro.android.notificationinbox.data.filter.DeleteFilter
import com.dradatro.android.notificationinbox.data.filter.EmptyFilter
import com.dradatro.android.notificationinbox.data.filter.ExpiresAtFilter
import com.dradatro.android.notificationinbox.data.filter.HighPriorityFilter
import com.dradatro.android.notificationinbox.data.filter.NullModifierFilter
import com.dradatro.android.notificationinbox.data.filter.SortFilter
import com.dradatro.android.notificationinbox.data.filter.WelcomeFilter
import com.dradatro.android.notificationinbox.data.providers.InboxCacheImpl
import com.dradatro.android.notificationinbox.data.providers.UserCentricInboxProvider
import com.dradatro.android.notificationinbox.data.providers.WelcomeDataProvider
import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem

internal object InboxRepositoryFactory {
  fun create(application: Application): InboxRepositoryImpl {
      val gson = Gson()
      // The keys "local_provider" and "remote_provider" are how the repository tells the two
      // sources apart, so renaming one changes that lookup.
      val inboxProviders = mapOf(
          "local_provider" to WelcomeDataProvider(application),
          "remote_provider" to UserCentricInboxProvider()
      )
      // The filters are passed in this listed order. Each entry is a shared singleton object.
      val filters = listOf<InboxFilter>(
          NullModifierFilter,
          EmptyFilter,
          CollapseIdentifierFilter,
          DeleteFilter,
          ExpiresAtFilter,
          SortFilter,
          HighPriorityFilter,
          WelcomeFilter
      )
      // The Application goes to both the welcome provider and the cache; the remote provider is
      // built without it.
      return InboxRepositoryImpl(
          filters = filters,
          inboxCache = InboxCacheImpl(application, gson),
          dataProviders = inboxProviders
      )
  }
}
