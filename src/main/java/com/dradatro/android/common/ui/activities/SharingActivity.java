/*
 * Hosts a SharingFragment inside a ShareLayout bottom sheet that slides up over a dimmed
 * background, optionally under a full-screen image. onCreate builds the fragment from the intent's
 * fragment arguments, reads any SharingOptions under "sharingOptions" to set up and load the
 * image, and registers a one-shot layout listener that plays the entry animation once sizes are
 * known. A back press dismisses the layout, whose onViewHidden callback then calls finish, and
 * finish removes the sticky sharing events from the default EventBus. Activity results go to the
 * Facebook app wrapper.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent;
import com.dradatro.android.common.sharing.events.SharingFailedEvent;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.view.ShareLayout;
import com.dradatro.android.common.view.SlideBottomLayout;
import com.dradatro.android.common.view.FabShowListener;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyNone;
import com.dradatro.android.imageloader.cache.SkipMemoryCache;
import com.dradatro.android.tracking.TrackingProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * An activity that creates a new {@link SharingFragment}.
 */
public class SharingActivity extends DradatroBaseFragmentActivity {

    /**
     * Zero animation resource, passed to overridePendingTransition to suppress the system enter
     * and exit animations.
     */
    public static final int DEFAULT_TRANSITION = 0;
    /**
     * Assigned in onCreate; stays null when the activity finishes early for lack of extras, which
     * is why onBackPressed checks it.
     */
    public ShareLayout shareLayout;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(DEFAULT_TRANSITION, DEFAULT_TRANSITION);
        // Sticky events stay on the bus until removed, so clearing them here keeps a later sharing
        // screen from receiving this screen's failure or loaded text.
        EventBus.getDefault().removeStickyEvent(SharingFailedEvent.class);
        EventBus.getDefault().removeStickyEvent(PredefinedSharingTextLoadedEvent.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the Facebook wrapper so flows it starts
        // from this activity can complete.
        FacebookApp facebook = Facebook.getFacebookApp(this);
        facebook.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Dismisses the sheet instead of finishing directly; the onViewHidden listener set in
        // onCreate then calls finish.
        if (shareLayout != null) {
            shareLayout.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // draw behind a transparent status bar
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // Suppresses the opening animation; the sheet's own slide-in below takes its place.
        overridePendingTransition(DEFAULT_TRANSITION, DEFAULT_TRANSITION);
        initContentView(R.layout.activity_sharing);

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to share, so the activity closes before shareLayout is
        // assigned.
        if (extras == null) {
            finish();
            return;
        }

        shareLayout = (ShareLayout) findViewById(R.id.activity_sharing_share_layout);
        Bundle arguments = DradatroEmptyFragmentActivity.getFragmentArguments(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Stays false unless the options ask for an image, which switches the layout to full
        // screen.
        shareLayout.fullScreen = false;
        Fragment fragment = new SharingFragment();
        fragment.setArguments(arguments);
        // The layout keeps a reference to its content fragment as well as the fragment being
        // placed in the sheet's container.
        shareLayout.contentFragment = fragment;
        fragmentManager.beginTransaction().replace(R.id.fragment_session_detail_sharing, shareLayout.contentFragment, null).commit();
        // Without options, or with hasImage false, the image view is left untouched and nothing is
        // loaded.
        if (arguments.containsKey("sharingOptions")) {
            final SharingOptions options = (SharingOptions) arguments.getSerializable("sharingOptions");
            if (options.hasImage) {
                shareLayout.fullScreen = true;
                shareLayout.imageView.setVisibility(View.VISIBLE);
                shareLayout.imageView.setScaleType(options.scaleType);
                // Non-positive values, including the default -1, leave the layout's own height
                // limit in place.
                if (options.maxImageHeight > 0) {
                    shareLayout.setMaxImageHeight(options.maxImageHeight);
                }
                // 16777215 is the SharingOptions default meaning no placeholder; any other value
                // fills the view with that colour until the image arrives.
                if (options.placeholderColor != 16777215) {
                    shareLayout.imageView.setImageDrawable(new ColorDrawable(options.placeholderColor));

                }
                ImageBuilder builder = ImageBuilder.create(shareLayout.imageView.getContext());
                builder.setUrl(options.imageUrl);
                // Disk and memory caching are both off because SharingOptions rewrites the same
                // share image file each time, so a cached copy could show an older image.
                builder.cacheStrategies.add(new DiskCacheStrategyNone());
                builder.cacheStrategies.add(new SkipMemoryCache());
                RtImageLoader.loadImage(builder).into(shareLayout.imageView);
            }
        }

        // Only hiding matters: once the sheet is hidden after a dismissal, the activity finishes.
        shareLayout.setOnViewMoveListener(new SlideBottomLayout.OnViewMoveListener() {
            @Override
            public void onViewMoved(int top, float finalY) {
                // do nothing
            }

            @Override
            public void onViewHidden() {
                finish();
            }
        });

        // Runs after the first layout pass, when the sheet's top, the layout height and the image
        // height are known; the listener removes itself so later layouts do not restart the
        // animation.
        shareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // slide the content in from the bottom, fade in the dim background and the image
                ShareLayout layout = shareLayout;
                // The view tagged "scrollable" is looked up here, once the sheet's content has
                // been laid out.
                layout.scrollableView = layout.sheetView.findViewWithTag("scrollable");
                layout.requestLayout();
                layout.sheetView.setVisibility(View.VISIBLE);
                // Moves the sheet just below the bottom edge: a 1920 px layout with the sheet top
                // at 800 gets a translation of 1120, so it starts off screen.
                layout.sheetView.setTranslationY(layout.getHeight() - layout.sheetView.getTop());
                layout.fab.setVisibility(View.VISIBLE);
                // The button starts at zero scale; FabShowListener is attached to the sheet
                // animation and takes over the button from there.
                layout.fab.setScaleX(0.0F);
                layout.fab.setScaleY(0.0F);
                layout.fab.setOnClickListener(layout.getFabOnClickListener());
                layout.overlayView.setAlpha(0.0F);
                layout.overlayView.setVisibility(View.VISIBLE);
                layout.sheetView.animate().translationY(0.0F).setListener(new FabShowListener(layout));
                // The dim overlay fades from 0 to 0.6 alpha while the sheet slides up; the null
                // listener clears any listener left on the view's reused animator.
                layout.overlayView.animate().alpha(0.6F).setListener(null);
                // The image rises by its own height and fades in, starting 100 ms after the sheet.
                layout.imageView.setTranslationY(layout.imageView.getHeight());
                layout.imageView.setAlpha(0.0F);
                layout.imageView.animate().translationY(0.0F).alpha(1.0F).setStartDelay(100L);
            }
        });

    }



    @Override
    public void onStart() {
        super.onStart();
        // Reported on every start, so returning to the screen counts as another view.
        TrackingProvider.getInstance().tracker.reportScreenView(this, "share_view");
    }
}
