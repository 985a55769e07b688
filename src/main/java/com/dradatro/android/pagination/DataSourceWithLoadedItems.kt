/*
 * Pairs a data source with a mutable buffer of loaded items.
 */
package com.dradatro.android.pagination

import com.dradatro.android.pagination.data.MutableLoadedItems

internal data class DataSourceWithLoadedItems(val dataSource: DataSource,
                                              val items: MutableLoadedItems)
