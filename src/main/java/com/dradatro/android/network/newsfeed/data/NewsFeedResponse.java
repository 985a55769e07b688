/*
 * Collects the posts and links of a news feed response in two lists. addPost and addLink append to
 * them. getPosts and getLinks return new list copies, so a list already handed out doesn't change
 * when more items are added.
 */
package com.dradatro.android.network.newsfeed.data;

import com.dradatro.android.network.newsfeed.data.model.PostData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NewsFeedResponse {
    public final List<PostData> posts = new ArrayList<>();
    public final List<NewsFeedLink> links = new ArrayList<>();

    public final boolean addLink(String rel, String URI) {
        return this.links.add(new NewsFeedLink(rel, URI));
    }

    public final boolean addPost(PostData post) {
        return this.posts.add(post);
    }

    public final List<NewsFeedLink> getLinks() {
        return CollectionsKt.toList(this.links);
    }

    public final List<PostData> getPosts() {
        return CollectionsKt.toList(this.posts);
    }
}
