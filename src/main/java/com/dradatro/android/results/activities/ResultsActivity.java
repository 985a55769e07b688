/*
 * Results screen activity that calls ResultsUtils.prepareActivity before super.onCreate, so it
 * runs ahead of everything the superclass does during creation.
 */
package com.dradatro.android.results.activities;

import android.os.Bundle;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.util.ResultsUtils;

public class ResultsActivity extends DradatroBaseFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        ResultsUtils.prepareActivity(this);
        super.onCreate(bundle);
    }
}
