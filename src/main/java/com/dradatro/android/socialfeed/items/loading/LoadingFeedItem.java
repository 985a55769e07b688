/*
 * Placeholder feed item that binds the loading row layout under a caller-supplied id and exposes a
 * view model built with a null argument.
 */
package com.dradatro.android.socialfeed.items.loading;

import com.dradatro.android.socialfeed.R;
import com.dradatro.android.socialfeed.items.base.SocialFeedItem;
import com.dradatro.android.socialfeed.items.base.SocialFeedItemViewModel;
import com.dradatro.android.socialfeed.model.FeedItem;

public final class LoadingFeedItem extends SocialFeedItem<FeedItem, SocialFeedItemViewModel<FeedItem>> {

 public SocialFeedItemViewModel<FeedItem> viewModel;

 @Override
 public SocialFeedItemViewModel<FeedItem> getViewModel() {
  return this.viewModel;
 }

 public LoadingFeedItem(String id) {
     super(id, R.layout.list_item_social_feed_post_loading);
     // Created once per item; getViewModel returns this same instance each time.
     this.viewModel = new SocialFeedItemViewModel<>(null);
 }


}
