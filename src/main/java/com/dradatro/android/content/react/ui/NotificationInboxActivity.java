/*
 * Shows the notification inbox as a React-hosted screen with a toolbar acting as the action bar.
 * The toolbar is looked up right after the base activity's onCreate, so that view must exist by
 * then. The up arrow behaves exactly like the back button.
 */
package com.dradatro.android.content.react.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.dradatro.android.content.R;

public final class NotificationInboxActivity extends ReactActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the layout lacks this id, toolbar is null and setting the navigation listener below
        // throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(getString(R.string.content_notification_inbox_title));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Routes the up arrow to onBackPressed, so up follows the same back handling as the
        // hardware key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationInboxActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_notification_inbox;
    }
}
