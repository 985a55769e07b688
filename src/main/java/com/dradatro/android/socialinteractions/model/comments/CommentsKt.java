/*
 * Exposes a static getComment that passes a Comments object's items list to
 * CollectionsKt___CollectionsKt.G and returns its result.
 */
package com.dradatro.android.socialinteractions.model.comments;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class CommentsKt {
    public static final Comment getComment(Comments comments) {
        return CollectionsKt___CollectionsKt.G(comments.items);
    }
}
