package com.dradatro.android.common.ui.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dradatro.android.common.R;

/**
 * Shows one fragment (named in the intent) in the base activity's content frame. The intent's
 * other extras are the fragment's arguments.
 */
public class DradatroEmptyFragmentActivity extends DradatroBaseFragmentActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "DradatroEmptyFragmentActivity.fragmentClass";

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        return createIntent(context, fragmentClass, null);
    }

    public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, DradatroEmptyFragmentActivity.class);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        return intent;
    }

    /** The intent's extras (an empty bundle when it has none). */
    public static Bundle getExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        return extras != null ? extras : new Bundle();
    }

    /** The fragment's arguments: the intent's extras without the fragment's class name. */
    public static Bundle getFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle(getExtras(intent));
        arguments.remove(EXTRA_FRAGMENT_CLASS);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView((View) null);
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_base_fragment_content, fragment, TAG_CURRENT_FRAGMENT)
                        .commit();
            }
        }
    }

    /** The fragment named in the intent, with its arguments; null when the intent names none. */
    protected Fragment createFragment() {
        String fragmentClass = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (fragmentClass == null) {
            return null;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(getFragmentArguments(getIntent()));
        return fragment;
    }
}
