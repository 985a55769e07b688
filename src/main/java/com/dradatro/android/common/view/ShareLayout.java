/*
 * A sliding share sheet that always has a FAB and scrollable content. It binds its four views from
 * the sharing fragment layout and collapses to a third of the sheet height.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradatro.android.common.R;

import outlined.view.share.layout.listeners.FabOnClickListener;

public class ShareLayout extends SlideBottomLayout {
    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean hasFab() {
        return true;
    }

    @Override
    public boolean hasScrollableContent() {
        return true;
    }

    @Override
    public void initViews() {
        // scrollableView is not assigned here, and because hasScrollableContent is true, onLayout
        // places nothing until something else sets it.
        this.sheetView = findViewById(R.id.fragment_session_detail_sharing);
        this.fab = findViewById(R.id.fragment_session_detail_sharing_floating_action_button);
        this.overlayView = findViewById(R.id.fragment_session_detail_sharing_content_overlay);
        this.imageView = findViewById(R.id.fragment_session_detail_sharing_image);
    }

    @Override
    public int getCollapsedOffset(int i) {
        // Integer division: a sheet height of 900 gives 300, and 1000 gives 333.
        return i / 3;
    }

    @Override
    public OnClickListener getFabOnClickListener() {
        return new FabOnClickListener(this);
    }
}
