/*
 * Runs SingleFragmentActivity with extra handling: activity results are also forwarded to the
 * Facebook helper, and the static factories build launch intents that carry the target fragment's
 * class name and an optional argument bundle.
 */
package com.dradatro.android.results.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.common.sharing.provider.Facebook;

public class TranslucentStatusBarSingleFragmentActivity extends SingleFragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passed on after the base class has handled the result.
        Facebook.getFacebookApp(this).onActivityResult(this, requestCode, resultCode, intent);
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> targetFragment) {
        // Same as createIntentWithArgs with a null extras bundle.
        return createIntentWithArgs(context, targetFragment, null);
    }

    public static Intent createIntentWithArgs(Context context, Class<? extends Fragment> targetFragment, Bundle extras) {
        Intent intent = new Intent(context, TranslucentStatusBarSingleFragmentActivity.class);
        // The extra keys must match those SingleFragmentActivity reads to find the fragment class
        // and its arguments.
        intent.putExtra("SingleFragmentActivity.fragmentName", targetFragment.getName());
        intent.putExtra("SingleFragmentActivity.bundle", extras);
        return intent;
    }

}
