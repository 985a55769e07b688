/*
 * Resolves slash-separated paths to subpage models by searching a model's subpages and nested
 * templates. A found subpage becomes a full LatteModel through enterSubpage.
 */
package com.lorvidex.latte.models

internal fun LatteModel.findModelByPath(path: String): LatteModel? {
    val currentPagePath = path.substringBefore("/")
    val remainingPath = path.substringAfterLast("/")

    // Example: for "a/b/c", currentPagePath is "a" and remainingPath is "c". A subpage keyed by
    // the last segment matches first, before nested templates and the first segment are tried.
    if (subpages[remainingPath] != null) {
        return enterSubpage(subpages[remainingPath]!!)
    }

    nestedTemplateModels.forEach {
        val model = it.findModelByPath(path)
        if (model != null) return model
    }

    // The entered model has no subpages, so the search on "b/c" can only succeed through its
    // nested template models.
    if (subpages[currentPagePath] != null) {
        return enterSubpage(subpages[currentPagePath]!!)
            .findModelByPath(path.substringAfter("/"))
    }

    return null
}

/**
 * Storages, date formatters, popups, mapping, theme and widgets carry over from the parent, while
 * subpages are cleared.
 */
internal fun LatteModel.enterSubpage(subpage: LatteSubPageModel) =
    copy(
        subpages = emptyMap(),
        template = subpage.template,
        analytics = subpage.analytics,
        onLoadAction = subpage.onLoadAction,
        nestedTemplateModels = subpage.nestedTemplateModels
    )
