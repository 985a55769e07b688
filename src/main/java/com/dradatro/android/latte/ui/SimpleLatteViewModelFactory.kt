/*
 * Builds the LatteViewModel for one page. Each create call makes a new LattePageSourceUseCase,
 * reads its enabled flag, builds the page source for the given type and id, and starts the model
 * with a fresh random flow UUID and no metadata.
 */
package com.dradatro.android.latte.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.latte.model.LattePageSourceUseCase
import java.util.UUID

/**
 * modelClass is never checked and the result is always a LatteViewModel cast to T, which is why
 * unchecked casts are suppressed.
 */
@Suppress("UNCHECKED_CAST")
class SimpleLatteViewModelFactory(
    private val pageSourceType: Int,
    private val context: Context,
    private val pageId: String,
    private val uiSource: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context is passed on, not whatever context the caller supplied.
        val appContext = context.applicationContext
        val latteUseCases = LattePageSourceUseCase()
        val isEnabled = latteUseCases.config.isEnabled()
        val pageSource = latteUseCases.createLattePageSource(
            latteSourceType = pageSourceType,
            pageId = pageId,
            isEnabled
        )
        return LatteViewModel(
            context = appContext,
            currentPage = pageSource,
            flowUUID = UUID.randomUUID(),
            metadatas = emptyList(),
            uiSource = uiSource
        ) as T
    }
}
