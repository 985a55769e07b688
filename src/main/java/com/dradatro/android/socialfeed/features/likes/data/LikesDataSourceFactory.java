/*
 * Paging factory that builds data sources of users who liked one post, for one source type, all
 * reporting to the same PagingCallback. The paging library calls create() again after each
 * invalidation, so every call builds a new LikesDataSource. Each new source is published through
 * sourceLiveData so observers can reach the current source.
 */
package com.dradatro.android.socialfeed.features.likes.data;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.dradatro.android.socialfeed.features.likes.view.PagingCallback;
import com.dradatro.android.socialfeed.presentation.data.SocialUser;

public final class LikesDataSourceFactory extends DataSource.Factory<String, SocialUser>
{
    public final String postId;
    public final int sourceType;
    public final PagingCallback callback;
    public final MutableLiveData<PageKeyedDataSource<String, SocialUser>> sourceLiveData;

    public LikesDataSourceFactory(String postId, int sourceType, PagingCallback callback)
    {
        this.postId = postId;
        this.sourceType = sourceType;
        this.callback = callback;
        sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, SocialUser> create()
    {
        LikesDataSource source = new LikesDataSource(sourceType, postId, callback, null, null, 24);
        // postValue is used rather than setValue because it may be called from a background
        // thread, which is where paging can call create().
        sourceLiveData.postValue(source);
        return source;
    }
}
