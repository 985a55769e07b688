package com.dradatro.android.whatsnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradatro.android.appstart.config.AppStartConfig;
import com.dradatro.android.login.R;

import java.util.List;

/**
 * Pages the app start configuration's what's-new models (activity_whats_new's pager); the close
 * view finishes it. Written from its caller (the settings screen starts it when there are models)
 * and its layout.
 */
public class WhatsNewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        final List<WhatsNewModel> models = AppStartConfig.Companion.from(this).getWhatsNewModels();
        ViewPager pager = findViewById(R.id.activity_whats_new_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return models == null ? 0 : models.size();
            }

            @Override
            public Fragment getItem(int position) {
                WhatsNewModel model = models.get(position);
                return Fragment.instantiate(WhatsNewActivity.this, model.fragmentClass.getName(), model.arguments);
            }
        });
        findViewById(R.id.activity_whats_new_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
