/*
 * Builds a LatteViewModel from the fragment's arguments for the viewModels delegate. modelClass is
 * never checked, so every request gets a LatteViewModel.
 */
package com.dradatro.android.latte.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.pages.LattePageSource
import java.util.UUID

class LatteViewModelFactory(
    private val context: Context,
    private val pageSource: LattePageSource,
    private val flowUUID: UUID,
    private val metadatas: List<LatteFlowMetadata>,
    private val uiSource: String
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked; asking for any other class fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LatteViewModel(
            context.applicationContext,
            pageSource,
            flowUUID,
            metadatas,
            uiSource
        ) as T
    }
}
