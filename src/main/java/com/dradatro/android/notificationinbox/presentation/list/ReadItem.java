/*
 * Renders an inbox entry as a row with title, body, a circle-cropped remote image and a received
 * time. The constructor takes a drawable resource to show as the image placeholder, and the
 * inherited setTextOrHide collapses a blank title or body. initializeViewBinding resolves every
 * child view by ID before bind fills them.
 */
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
import com.dradatro.android.notificationinbox.databinding.InboxListItemBinding;
import com.dradatro.android.notificationinbox.domain.model.InboxItem;

public final class ReadItem extends CommonItem<InboxListItemBinding> {
    /**
     * Resource ID handed to the image builder as the placeholder for each load this row starts.
     */
    public final int placeholder;

    public ReadItem(int i, InboxItem inboxItem) {
        super(inboxItem);
        this.placeholder = i;
    }

    @Override
    public int getLayout() {
        return R.layout.inbox_list_item;
    }

    @Override
    public void bind(InboxListItemBinding inboxListItemBinding, int i) {
        InboxListItemBinding itemBinding = inboxListItemBinding;
        setTextOrHide(itemBinding.titleText, this.inboxItem.getTitle());
        setTextOrHide(itemBinding.body, this.inboxItem.getBody());
        Context context = itemBinding.image.getContext();
        // A fresh builder per bind: URL, disk caching, circle crop and placeholder are all set on
        // it before createRequest turns it into a request.
        ImageBuilder builder = new ImageBuilder(context);
        builder.loadUrl(this.inboxItem.getImageUrl());
        builder.diskCacheStrategies.add(new DiskCacheStrategyAll());
        builder.transformations.add(new CircleCrop());
        builder.placeholder = this.placeholder;
        ImageLoaderRequest request = RtImageLoader.createRequest(builder);
        ((GlideLoader) request).into(itemBinding.image);
        // The time text is set directly, without the blank check applied to title and body.
        itemBinding.timeText.setText(WebserviceUtils.formatRelativeTime(itemBinding.rootView.getContext(), this.inboxItem.getReceivedAt()));
    }

    @Override
    public InboxListItemBinding initializeViewBinding(View view) {
        // i holds the ID of the view being looked up, so a null lookup makes the exception name
        // that resource; if container_text is absent, i is R.id.container_text at the throw.
        int i = R.id.body;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.container_text;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            if (linearLayout != null) {
                i = R.id.image;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    i = R.id.time_text;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        i = R.id.title_text;
                        TextView textView3 = (TextView) view.findViewById(i);
                        if (textView3 != null) {
                            // The root view is cast to ConstraintLayout, so the layout's root must
                            // be one.
                            return new InboxListItemBinding((ConstraintLayout) view, textView, linearLayout, imageView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
