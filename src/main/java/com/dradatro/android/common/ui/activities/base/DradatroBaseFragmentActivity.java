/*
 * Base activity that reads three toolbar flags from the theme and the deep-link open type from the
 * intent in onCreate, then builds the window in initContentView. The window is either a toolbar
 * layout, where the toolbar may overlay the content as transparent or translucent, or a plain
 * layout; in both cases the caller's view goes into the shared content frame. onPostCreate then
 * adjusts the up button for a pushed or modal open. A flag set in onSaveInstanceState and cleared
 * in onResume makes back presses do nothing while state is saved. A null intent passed to
 * startActivityForResult is reported and nothing is started.
 */
package com.dradatro.android.common.ui.activities.base;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;


import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.common.ui.layout.DrawShadowFrameLayout;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.themes.MenuTintUtil;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.util.DeviceUtil;

/**
 * activity with a baseview for fragments.
 */
public abstract class DradatroBaseFragmentActivity extends AppCompatActivity {
    public static final int TRANSPARENT_TOOLBAR_COLOR = 0x00000000;
    /**
     * ARGB black with alpha 0x44 (68 of 255), so the content under the toolbar shows through,
     * darkened.
     */
    public static final int TRANSLUCENT_TOOLBAR_COLOR = 0x44000000;
    /**
     * getCurrentFragment finds a fragment only if it was added with exactly this tag.
     */
    public static final String TAG_CURRENT_FRAGMENT = "currentFragment";
    public static final String TAG = "DradatroBaseFragmentActivity";
    /**
     * Key passed to APMUtils.logErrorOnce for every null-intent report from this class.
     */
    private static final String START_ACTIVITY_FOR_RESULT_ERROR = "start_activity_for_result_error";
    public FrameLayout content;
    public Toolbar toolbar;
    public boolean showToolbar;
    public boolean translucentToolbar;
    public boolean transparentToolbar;
    /**
     * Stays -1 until onPrepareOptionsMenu finds a toolbar, and -1 is then passed to tintMenu as
     * is.
     */
    public int toolbarIconColor = -1;
    /**
     * Set after state is saved and cleared again in onResume; checkBackPress uses it to swallow
     * back presses in between.
     */
    public boolean onSaveInstanceStateHasBeenCalled = false;

    public DrawShadowFrameLayout drawShadowFrameLayout;

    public boolean isModalView;
    public boolean isPushedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh TypedValue for each attribute keeps data from one lookup out of the next; a flag
        // is true only when the attribute resolves to nonzero data.
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.showToolbar, value, true);
        showToolbar = (value.data != 0);
        value = new TypedValue();
        getTheme().resolveAttribute(R.attr.translucentToolbar, value, true);
        translucentToolbar = (value.data != 0);
        value = new TypedValue();
        getTheme().resolveAttribute(R.attr.transparentToolbar, value, true);
        transparentToolbar = (value.data != 0);

        // Both flags compare the same extra against two different enum names, so at most one is
        // true, and both are false without the extra.
        isPushedView = getIntent().hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE")
                && DeepLinkOpenType.Push.name().equals(getIntent().getStringExtra("EXTRA_DEEP_LINK_OPEN_TYPE"));
        isModalView = getIntent().hasExtra("EXTRA_DEEP_LINK_OPEN_TYPE")
                && DeepLinkOpenType.Modal.name().equals(getIntent().getStringExtra("EXTRA_DEEP_LINK_OPEN_TYPE"));
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CURRENT_FRAGMENT);
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows the title in the text view centred in the toolbar (centeredTitle).
     */
    public void setToolbarCenteredTitle(CharSequence title) {
        // Requires toolbar to be set and to contain a TextView with id centeredTitle.
        TextView centeredTitle = toolbar.findViewById(R.id.centeredTitle);
        centeredTitle.setText(title);
    }

    @Override
    @Deprecated
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
    }

    public View initContentView(int layoutResID) {
        // On the first call this.content is still null, so inflate gets no parent and returns the
        // new view itself, which initContentView(View) then adds to the content frame.
        View content = LayoutInflater.from(this).inflate(layoutResID, this.content, true);
        initContentView(content);
        return content;
    }

    public void initContentView(View contentView) {
        // showToolbar() is public and overridable, so a subclass can pick either layout regardless
        // of the theme attribute.
        if (showToolbar()) {
            super.setContentView(R.layout.activity_base_fragment_toolbar);
            toolbar = findViewById(R.id.toolbar);
            // Modal views get no back arrow here; onActivityOpenTypeModal sets a close icon
            // through the action bar later.
            if (!isModalView) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            }
            // The shadow layout and the content frame are the same view, found by the same id.
            drawShadowFrameLayout = (DrawShadowFrameLayout) findViewById(R.id.activity_base_fragment_content);

            // Removing the BELOW rule lets the content frame start at the top, underneath the
            // toolbar, and zero elevation removes the toolbar's shadow over it.
            if (translucentToolbar || transparentToolbar) {
                FrameLayout contentFrame = (FrameLayout) findViewById(R.id.activity_base_fragment_content);
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                toolbar.setBackgroundColor(transparentToolbar ? TRANSPARENT_TOOLBAR_COLOR : TRANSLUCENT_TOOLBAR_COLOR);
                contentParams.removeRule(RelativeLayout.BELOW);
                toolbar.setElevation(0);
                // With a translucent status bar the window draws behind it, so the toolbar is
                // moved down by the status bar height to stay visible.
                if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                    RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                    toolbarParams.topMargin = DeviceUtil.getStatusBarHeight(this);
                }
            }
            // Makes the toolbar the support action bar, which onActivityOpenTypePush and
            // onActivityOpenTypeModal need to be non-null.
            setSupportActionBar(toolbar);
        } else {
            setContentView(R.layout.activity_base_fragment);
        }
        // Both layouts must provide a FrameLayout with this id, or the cast or the addView below
        // fails.
        content = (FrameLayout) findViewById(R.id.activity_base_fragment_content);

        // With a null view the frame stays empty, for example for fragments added to it later.
        if (contentView != null) {
            content.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onBackPressed() {
        // After onSaveInstanceState, fragment back stack changes can throw IllegalStateException,
        // so the press is dropped until onResume clears the flag.
        if (checkBackPress()) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // exceptions thrown by the default back handling are logged and not rethrown
            Log.w(TAG, "Default back handling failed: " + e);
        }
    }

    /**
     * Returns true when the press is consumed; subclasses can override it to add their own cases.
     */
    public boolean checkBackPress() {
        if (onSaveInstanceStateHasBeenCalled) {
            return true;
        }

        return false;
    }

    public boolean showToolbar() {
        return showToolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        onSaveInstanceStateHasBeenCalled = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveInstanceStateHasBeenCalled = true;
    }

    /**
     * Removes the shadow of the toolbar by setting its elevation to 0.
     */
    public void removeToolbarElevation() {
        // Without the toolbar layout the toolbar field may be unset, so the theme flag guards the
        // call.
        if (showToolbar) {
            toolbar.setElevation(0);
        }
    }

    /**
     * Sets the visibility of the shadow *below the toolbar*.
     *
     * @param visible true, if shadow should be visible, otherwise false.
     */
    public void setToolbarShadowVisible(boolean visible) {
        // Needs the toolbar layout, since drawShadowFrameLayout is assigned only in that branch of
        // initContentView.
        drawShadowFrameLayout.shadowEnabled = visible;
        ObjectAnimator animator = drawShadowFrameLayout.shadowAnimator;
        // A running shadow animation is cancelled and dropped so the new state applies at once
        // instead of being animated.
        if (animator != null) {
            animator.cancel();
            drawShadowFrameLayout.shadowAnimator = null;
        }
        ViewCompat.postInvalidateOnAnimation(drawShadowFrameLayout);
        // Drawing is skipped entirely when the shadow is off or there is no drawable.
        drawShadowFrameLayout.setWillNotDraw(!drawShadowFrameLayout.shadowEnabled || drawShadowFrameLayout.shadowDrawable == null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With a null intent nothing is started, so the caller never gets a result for
        // requestCode.
        if (intent == null) {
            reportStartActivityError(requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (intent == null) {
            reportStartActivityError(requestCode);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private void reportStartActivityError(int requestCode) {
        final Class<? extends DradatroBaseFragmentActivity> aClass = this.getClass();
        // The message names the concrete subclass and request code, e.g. "Intent is null:
        // SettingsActivity, requestcode: 42".
        APMUtils.logErrorOnce(START_ACTIVITY_FOR_RESULT_ERROR, new IllegalArgumentException("Intent is null: " + aClass.getSimpleName() + ", requestcode: " + requestCode), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On LGE devices the menu key press is consumed here and handled on key up; compareTo == 0
        // means an exact, case-sensitive match.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (android.os.Build.MANUFACTURER.compareTo("LGE") == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (android.os.Build.MANUFACTURER.compareTo("LGE") == 0)) {
            openOptionsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and onStart, so the action bar set in initContentView is in place;
        // at most one of the two flags can be true.
        if (isModalView) {
            onActivityOpenTypeModal();
        } else if (isPushedView) {

            onActivityOpenTypePush();
        }
    }

    public void onActivityOpenTypePush() {
        if (getSupportActionBar() != null)  {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void onActivityOpenTypeModal() {
        if (getSupportActionBar() != null)  {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Replaces the up arrow with a close icon tinted white.
            getSupportActionBar().setHomeAsUpIndicator(DrawableUtil.getTintedDrawable(this, R.drawable.ic_close_x, R.color.white));
        } else {
            Log.w(TAG, "Not changing toolbar navigation icon to ic_close_x as getSupportActionBar() returned null");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Re-reads colorControlNormal from the toolbar's themed context every time the menu is
        // prepared; without a toolbar the previous value is reused.
        if (toolbar != null) {
            toolbarIconColor = ThemeUtil.getColor(toolbar.getContext(), com.dradatro.android.themes.R.attr.colorControlNormal);
        }
        MenuTintUtil.tintMenu(menu, toolbarIconColor);
        return super.onPrepareOptionsMenu(menu);
    }
}
