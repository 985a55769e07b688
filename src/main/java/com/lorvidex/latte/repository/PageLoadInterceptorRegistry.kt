package com.lorvidex.latte.repository

import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.LatteSubPageModel

/**
 * Registry for a list of [interceptors] applied to loaded page [LatteModel]s.
 */
public object PageLoadInterceptorRegistry {
    /**
     * Interceptors applied to a loaded page and, recursively, to its nested template models.
     */
    public val interceptors: MutableList<suspend (LatteModel) -> LatteModel> = mutableListOf()

    /**
     * Runs [model] through the chain of [interceptors], then does the same for its nested template
     * models and those of its subpages.
     */
    public suspend fun applyInterceptors(model: LatteModel): LatteModel {
        // Interceptors run in list order, each receiving the previous result; an empty list keeps
        // the model as is.
        val substituteModel = interceptors.fold(model) { acc, interceptor ->
            interceptor(acc)
        }
        // Nested models are read after interception, so any an interceptor added are processed
        // too.
        val substituteNested = substituteModel.nestedTemplateModels.map {
            applyInterceptors(it)
        }
        val substituteSubpages = substituteModel.subpages.mapValues {
            // Subpage models themselves are not intercepted, only their nested template models.
            val subpageSubstituteNested = it.value.nestedTemplateModels.map { nestedModel ->
                applyInterceptors(nestedModel)
            }
            LatteSubPageModel(
                it.value.id,
                it.value.template,
                it.value.onLoadAction,
                it.value.analytics,
                subpageSubstituteNested
            )
        }
        return substituteModel.copy(
            subpages = substituteSubpages,
            nestedTemplateModels = substituteNested
        )
    }
}
