package com.dradatro.android.results.features.sharing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.results.lite.R;

/**
 * Binds the fragment's views and routes clicks from the FAB and the take-photo button. unbind
 * reverses all of this.
 */
public class ResultsSharingFragment_ViewBinding implements Unbinder {
    public ResultsSharingFragment fragment;
    public View fabView;
    public View takePhotoView;

    @UiThread
    public ResultsSharingFragment_ViewBinding(ResultsSharingFragment resultsSharingFragment, View view) {
        this.fragment = resultsSharingFragment;
        resultsSharingFragment.imageContainer = Utils.findRequiredViewAsType(view, R.id.image_container, "field 'imageContainer'", ViewGroup.class);
        resultsSharingFragment.sharingScrollImageFrameLayout = Utils.findRequiredViewAsType(view, R.id.sharing_scroll_image, "field 'sharingScrollImageFrameLayout'", SharingScrollImageFrameLayout.class);
        resultsSharingFragment.scrollIndicatorContainer = Utils.findRequiredViewAsType(view, R.id.image_scroll_indicator_container, "field 'scrollIndicatorContainer'", ViewGroup.class);
        resultsSharingFragment.scrollIndicator = Utils.findRequiredViewAsType(view, R.id.image_scroll_indicator, "field 'scrollIndicator'", ImageView.class);
        resultsSharingFragment.scrollIndicatorText = Utils.findRequiredViewAsType(view, R.id.image_scroll_text, "field 'scrollIndicatorText'", TextView.class);
        resultsSharingFragment.sharingSummaryView = Utils.findRequiredViewAsType(view, R.id.sharing_summary, "field 'sharingSummaryView'", ImageView.class);
        // The FAB is both a bound field and a click target, so its view is kept here to clear the
        // listener in unbind.
        View findRequiredView = Utils.findRequiredView(view, R.id.fab, "field 'fab' and method 'onShareClick'");
        resultsSharingFragment.fab = Utils.castView(findRequiredView, R.id.fab, "field 'fab'", FloatingActionButton.class);
        this.fabView = findRequiredView;
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap starts one share.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultsSharingFragment.onShareClick();
            }
        });
        // The take-photo button is not stored on the fragment; it is referenced only for its click
        // handler.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.take_photo_button, "method 'onTakePhotoClicked'");
        this.takePhotoView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                resultsSharingFragment.onTakePhotoClicked();
            }
        });
    }

    /**
     * Clears every field bound above and detaches both click listeners. Since fragment is set to
     * null, a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ResultsSharingFragment resultsSharingFragment = this.fragment;
        if (resultsSharingFragment != null) {
            this.fragment = null;
            resultsSharingFragment.imageContainer = null;
            resultsSharingFragment.sharingScrollImageFrameLayout = null;
            resultsSharingFragment.scrollIndicatorContainer = null;
            resultsSharingFragment.scrollIndicator = null;
            resultsSharingFragment.scrollIndicatorText = null;
            resultsSharingFragment.sharingSummaryView = null;
            resultsSharingFragment.fab = null;
            this.fabView.setOnClickListener(null);
            this.fabView = null;
            this.takePhotoView.setOnClickListener(null);
            this.takePhotoView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
