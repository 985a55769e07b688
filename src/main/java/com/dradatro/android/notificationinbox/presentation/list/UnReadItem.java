package com.dradatro.android.notificationinbox.presentation.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.common.util.WebserviceUtils;
import com.dradatro.android.imageloader.GlideLoader;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.ImageLoaderRequest;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAll;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.databinding.InboxListItemUnreadBinding;
import com.dradatro.android.notificationinbox.domain.model.InboxItem;

/**
 * Inbox row for an unread message. It uses the unread layout, which adds new_msg_icon, and
 * otherwise binds exactly like ReadItem.
 */
public final class UnReadItem extends CommonItem<InboxListItemUnreadBinding> {
    public final int placeholder;

    /**
     * i is handed to the image loader as its placeholder.
     */
    public UnReadItem(int i, InboxItem inboxItem) {
        super(inboxItem);
        this.placeholder = i;
    }

    @Override
    public int getLayout() {
        return R.layout.inbox_list_item_unread;
    }

    @Override
    public void bind(InboxListItemUnreadBinding inboxListItemUnreadBinding, int i) {
        InboxListItemUnreadBinding itemBinding = inboxListItemUnreadBinding;
        // Title and body are hidden when blank and made visible otherwise, which resets recycled
        // rows.
        setTextOrHide(itemBinding.titleText, this.inboxItem.getTitle());
        setTextOrHide(itemBinding.body, this.inboxItem.getBody());
        Context context = itemBinding.image.getContext();
        // Each bind builds a new request: circle-cropped, disk-cached, and with the placeholder
        // set before the request is created.
        ImageBuilder builder = new ImageBuilder(context);
        builder.loadUrl(this.inboxItem.getImageUrl());
        builder.diskCacheStrategies.add(new DiskCacheStrategyAll());
        builder.transformations.add(new CircleCrop());
        builder.placeholder = this.placeholder;
        ImageLoaderRequest request = RtImageLoader.createRequest(builder);
        ((GlideLoader) request).into(itemBinding.image);
        itemBinding.timeText.setText(WebserviceUtils.formatRelativeTime(itemBinding.rootView.getContext(), this.inboxItem.getReceivedAt()));
    }

    @Override
    public InboxListItemUnreadBinding initializeViewBinding(View view) {
        int i = R.id.body;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.container_text;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            if (linearLayout != null) {
                i = R.id.image;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    // new_msg_icon is required by the binding but is never changed in bind.
                    i = R.id.new_msg_icon;
                    View findViewById = view.findViewById(i);
                    if (findViewById != null) {
                        i = R.id.time_text;
                        TextView textView2 = (TextView) view.findViewById(i);
                        if (textView2 != null) {
                            i = R.id.title_text;
                            TextView textView3 = (TextView) view.findViewById(i);
                            if (textView3 != null) {
                                return new InboxListItemUnreadBinding((ConstraintLayout) view, textView, linearLayout, imageView, findViewById, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null. i names the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
