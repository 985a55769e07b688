/*
 * Creates a new GenericViewModelFactory for CommunityEventDetailViewModel on each call and hands
 * it the given producer. The return type is Any rather than a factory type.
 */
package com.dradatro.android.adidascommunity.detail.view

import com.dradatro.android.adidascommunity.detail.viewmodel.CommunityEventDetailViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

class ViewModelFactoryProvider(
    private val ownerProducer: () -> CommunityEventDetailViewModel,
) : () -> Any {
    override fun invoke(): Any {
        return GenericViewModelFactory(
            CommunityEventDetailViewModel::class.java,
            ownerProducer,
        )
    }
}
