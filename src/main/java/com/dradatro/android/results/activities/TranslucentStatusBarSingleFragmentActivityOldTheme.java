/*
 * Runs the single-fragment screen of SingleFragmentActivity with its content laid out behind the
 * status bar and the toolbar hidden, and forwards activity results to the Facebook sharing
 * provider.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.sharing.provider.Facebook;

public class TranslucentStatusBarSingleFragmentActivityOldTheme extends SingleFragmentActivity {

    public final static int defaultFlags = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Facebook.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so these flags and the GONE toolbar override the VISIBLE
        // toolbar the parent sets up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getToolbar().setVisibility(View.GONE);

    }
}
