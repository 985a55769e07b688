/*
 * Supplies a BasicViewModel built from the application context and a mapper, whatever ViewModel
 * class is requested.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl

internal class ViewModelFactory(
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The cast is unchecked, so asking for a class BasicViewModel isn't fails only where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BasicViewModel(
            context.applicationContext as Application,
            DataToUiMapperImpl(context)
        ) as T
}
