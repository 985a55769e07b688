package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.view.PurchaseAvatarView;

/**
 * The screen after a successful purchase: an icon with a ring over a coloured background, the
 * purchase's title and description (extras "title" and "desc"), an OK button and a secondary action
 * button (shown unless the extra "showMoreButton" is false). Subclasses say what the two buttons do
 * and give the screen its colours and texts.
 */
public abstract class PurchaseSuccessActivity extends AppCompatActivity {

    protected View backgroundView;
    protected PurchaseAvatarView iconView;
    protected TextView titleView;
    protected TextView descriptionView;
    protected Button okButton;
    protected Button secondaryActionButton;

    protected abstract void onPrimaryAction();

    protected abstract void onSecondaryAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_success);
        backgroundView = findViewById(R.id.purchase_success_background);
        iconView = findViewById(R.id.purchase_success_icon);
        titleView = findViewById(R.id.purchase_success_title);
        descriptionView = findViewById(R.id.purchase_success_description);
        okButton = findViewById(R.id.purchase_success_ok);
        secondaryActionButton = findViewById(R.id.purchase_success_secondary);

        titleView.setText(getIntent().getStringExtra("title"));
        descriptionView.setText(getIntent().getStringExtra("desc"));
        secondaryActionButton.setVisibility(getIntent().getBooleanExtra("showMoreButton", true) ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(view -> onPrimaryAction());
        secondaryActionButton.setOnClickListener(view -> onSecondaryAction());
    }
}
