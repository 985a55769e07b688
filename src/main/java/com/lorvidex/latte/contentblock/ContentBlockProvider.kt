package com.lorvidex.latte.contentblock

import com.lorvidex.latte.models.LatteContentBlockModel
import kotlinx.coroutines.flow.Flow

/**
 * ContentBlockProvider is an interface intended for implementation to handle content block view data
 */

public interface ContentBlockProvider {
    /**
     * @param model current model of the content block view
     * @return Flow that emits models of the content block when data is available
     */
    public fun provideContentBlockData(model: LatteContentBlockModel): Flow<LatteContentBlockModel>?
}
