/*
 * Fetches one blog post collection from a remote repository on the IO dispatcher, then optionally
 * keeps only posts whose locale equals postsId and caps the count, so postsId is both fetch key
 * and locale filter.
 */
package com.dradatro.android.socialfeed.usecase.blogposts

import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.repo.NewsFeedRepo
import com.dradatro.android.socialfeed.repo.RemoteNewsFeedRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBlogPostsUseCase(
    private val postsId: String,
    private val allLanguages: Boolean,
    private val limit: Int?,
) {

    private val repo: NewsFeedRepo = RemoteNewsFeedRepo()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun getBlogPosts(): BlogPosts = withContext(dispatcher) {
        val posts = repo.getBlogPosts(postsId)
        // Posts are only rebuilt when they need filtering by language or limiting
        if (!allLanguages || limit != null) {
            val postsList =
                if (allLanguages) posts.posts
                else posts.posts.filter {
                    it.locale == postsId
                }
            BlogPosts(posts.id,
                limit?.let {
                    postsList.take(it)
                } ?: postsList)
        } else {
            posts
        }
    }
}
