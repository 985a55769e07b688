/*
 * Base drawer activity that decides how back presses move through the drawer, drawer fragments and
 * React fragments. In debug builds it also maps keys on React screens to React Native developer
 * tools. checkBackPress tries, in order, the superclass, closing the drawer and the current
 * fragment, then falls back to drawer item 100. React Native calls invokeDefaultOnBackPressed when
 * its JS side does not consume back, which turns off the React step for that press.
 */
package com.dradatro.android.results.features.newsfeed;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dradatro.android.common.ui.drawer.DrawerFragment;
import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.ui.ReactFragment;
import com.dradatro.android.util.BuildUtil;

public abstract class ResultsMaterialDrawerActivity extends MaterialDrawerActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Cleared by invokeDefaultOnBackPressed so the press skips ReactFragment instead of going back
     * into JS. It is set true again once checkBackPress gets past the fragment step.
     */
    private boolean backToReactEnabled = true;
    /**
     * True for 200 ms after a first reload key press.
     */
    private boolean reloadArmed = false;

    @Override
    protected boolean checkBackPress() {
        if (super.checkBackPress()) {
            return true;
        }
        if (isDrawerOpen()) {
            closeDrawer();
            return true;
        }
        boolean onBackPressed;
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            if (currentFragment instanceof DrawerFragment) {
                onBackPressed = ((DrawerFragment) currentFragment).onBackPressed();
                if (onBackPressed) {
                    return true;
                }
            } else if (this.backToReactEnabled && (currentFragment instanceof ReactFragment) && ReactFragment.handleBackPress()) {
                return true;
            }
        }
        this.backToReactEnabled = true;
        // A drawer or React fragment on any item other than 100 sends back to item 100 instead of
        // leaving. On item 100 the press falls through and returns false.
        if (this.currentDrawerItem != 100 && currentFragment != null
                && (currentFragment instanceof DrawerFragment || currentFragment instanceof ReactFragment)) {
            selectDrawerItem(100, false, false, true);
            return true;
        }
        return false;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The flag is cleared before super.onBackPressed, so any back handling that reaches
        // checkBackPress skips the React fragment this time.
        this.backToReactEnabled = false;
        super.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Release builds and non-React screens get normal key handling.
        if (!BuildUtil.isDebug()) {
            return super.onKeyUp(i, keyEvent);
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment == null || !(currentFragment instanceof ReactFragment)) {
            return super.onKeyUp(i, keyEvent);
        }
        // Key code 82 opens the developer options dialog. Key code 46 reloads on a double press,
        // unless a text field has focus, so typing is not intercepted.
        if (i == 82) {
            DradatroReactManager.getInstance().showDevOptionsDialog();
            return true;
        } else if (i != 46 || (getCurrentFocus() instanceof EditText)) {
            return super.onKeyUp(i, keyEvent);
        } else {
            // a second press within 200 ms reloads the JS bundle
            if (this.reloadArmed) {
                DradatroReactManager manager = DradatroReactManager.getInstance();
                // The reload is skipped when the manager has no instance manager yet, but the
                // armed state still resets.
                if (manager.reactInstanceManager != null) {
                    manager.reactInstanceManager.getDevSupportManager().handleReloadJS();
                }
                this.reloadArmed = false;
            } else {
                this.reloadArmed = true;
                // The delayed reset disarms after 200 ms, so presses further apart never trigger a
                // reload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ResultsMaterialDrawerActivity.this.reloadArmed = false;
                    }
                }, 200);
            }
            return super.onKeyUp(i, keyEvent);
        }
    }
}
