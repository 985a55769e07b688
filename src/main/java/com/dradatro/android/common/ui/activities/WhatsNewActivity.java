/*
 * Runs a swipeable feature presentation whose pages come from the view models of the app start
 * configuration, with one WhatsNewFragment per model built by the inner pager adapter. Each page
 * change is tracked and recolors the close icon and title for light or dark pages. Closing always
 * goes through onBackPressed, whether it comes from the close button, a fragment button or the
 * system back key, and that method calls postLoginFlowHelper.b() first. Activity results go to the
 * object returned by Facebook.a(this) and then to the fragment of the current page.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.fragments.WhatsNewFragment;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.ui.HorizontalPagerIndicator;
import com.dradatro.android.common.ui.util.PostLoginFlowHelper;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.tracking.CommonTrackingHelper;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;

import java.util.ArrayList;

public class WhatsNewActivity extends AppCompatActivity {

    private ViewPager pager;
    private WhatsNewPagerAdapter pagerAdapter;
    private HorizontalPagerIndicator pagerIndicator;
    private View toolbar;
    private View closeButton;
    private ImageView closeIcon;
    private TextView toolbarTitle;
    private ArrayList<WhatsNewViewModel> viewModels;
    private PostLoginFlowHelper postLoginFlowHelper;
    private boolean doReport = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked to portrait only when CommonUtils.b returns false.
        if (!CommonUtils.b(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_whats_new);
        toolbar = findViewById(R.id.activity_whats_new_toolbar);
        closeButton = findViewById(R.id.activity_whats_new_close);
        closeIcon = (ImageView)findViewById(R.id.activity_whats_new_close_icon);
        toolbarTitle = (TextView)findViewById(R.id.activity_whats_new_toolbar_title);
        pager = (ViewPager)findViewById(R.id.activity_whats_new_pager);
        pagerIndicator = (HorizontalPagerIndicator) findViewById(R.id.whats_new_indicator);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doReport = getIntent().getBooleanExtra("doReport", doReport);
        // The helper has to exist before the empty-list check below, because onBackPressed calls
        // into it.
        postLoginFlowHelper = new PostLoginFlowHelper(this);
        postLoginFlowHelper.a();
        viewModels  = ApplicationStatus.a().e().getAppStartConfiguration().g();
        // With no pages to show, the activity leaves right away and none of the pager setup runs,
        // so pagerAdapter stays null.
        if (viewModels.size() == 0) {
            onBackPressed();
        } else {
            adjustForStatusBar();
            pagerAdapter = new WhatsNewPagerAdapter(getSupportFragmentManager());
            // Keeps up to 100 pages on each side of the current one attached, so in practice every
            // page stays built while swiping.
            pager.setOffscreenPageLimit(100);
            pager.setAdapter(pagerAdapter);
            pagerIndicator.setViewPager(pager);
            pager.setCurrentItem(0);
            // onPageSelected does not fire for the initial page, so the first model's toolbar
            // style is applied here.
            setDarkToolbar(viewModels.get(0).useDarkToolbarText);

            // The indicator takes one color per page, and every page gets the same blue.
            int[] colors = new int[viewModels.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = getResources().getColor(R.color.blue);
            }

            pagerIndicator.setColors(colors);

            if (viewModels.size() == 1) {
                pagerIndicator.setVisibility(View.GONE);
            }

            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    // Each selection is tracked with its zero-based index; for example, the third
                    // page reports "feature_presentation_screen_2".
                    CommonTrackingHelper.a().a(WhatsNewActivity.this, "feature_presentation_screen_" + position);
                    setDarkToolbar(WhatsNewActivity.this.viewModels.get(position).useDarkToolbarText);
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //always forward to facebook
        //pass the result to the fragment currently shown
        Facebook.a(this).onActivityResult(this, requestCode, resultCode, data);
        // The current page's fragment is found by its pager tag and receives the result after the
        // Facebook object.
        pagerAdapter.getFragmentAt(pager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Tracked before super.onStart on every start, including returns from another activity.
        CommonTrackingHelper.a().a(this, "feature_presentation");
        super.onStart();
    }

    public void goToNextPage() {
        // Animated move by one page; a fragment's left button calls this when it is not on the
        // last page.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    @Override
    public void onBackPressed() {
        postLoginFlowHelper.b();
        super.onBackPressed();
    }

    public void setDarkToolbar(boolean darkToolbar) {
        // -1 is the color int 0xffffffff, opaque white, used for light pages; dark pages get the
        // opaque dark 0xff191919. SRC_ATOP tints only the icon's visible pixels.
        int closeColor = -1;
        if (darkToolbar) {
            closeColor = 0xff191919;
        }
        closeIcon.setColorFilter(closeColor, PorterDuff.Mode.SRC_ATOP);
        toolbarTitle.setTextColor(closeColor);
    }


    private void adjustForStatusBar() {
        // From API 19 the toolbar is pushed down by a top margin of CommonUtils.e(this). From API
        // 21 the layout also extends under the status bar through the fullscreen layout flags. The
        // toolbar must sit in a RelativeLayout for the cast to hold.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)toolbar.getLayoutParams();
            layoutParams.topMargin = CommonUtils.e(this);
            toolbar.setLayoutParams(layoutParams);
        }
    }


    private class WhatsNewPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        public WhatsNewPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page instantiates the model's fragment class through its public no-argument
            // constructor and hands the model's bundle over as arguments.
            WhatsNewViewModel model = viewModels.get(position);
            if (model.fragment != null) {
                Class<? extends WhatsNewFragment> fragmentClass = model.fragment;
                WhatsNewFragment fragment = null;
                try {
                    fragment = fragmentClass.newInstance();
                    // The last-page flag is written into the model bundle by position; for
                    // example, with three models only position 2 gets true.
                    model.bundle.putBoolean(WhatsNewFragment.isLastPageKey, position == getCount() - 1);
                    fragment.setArguments(model.bundle);
                    return fragment;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // null is returned when the model has no fragment class or instantiation throws.
            return null;
        }

        @Override
        public int getCount() {
            return viewModels.size();
        }

        public WhatsNewFragment getFragmentAt(int pos) {
            // Finds the fragment in the fragment manager by the tag FragmentPagerAdapter gave it.
            // getItemId is not overridden, so that tag uses the position.
            return (WhatsNewFragment)fragmentManager.findFragmentByTag(getFragmentTag(pos));
        }

        /**
         * builds the tag in the form FragmentPagerAdapter uses for its fragments
         * @param pos - the position of a fragment which should be retrieved
         * @return - the tag which has been set to the fragment by this adapter
         */
        private String getFragmentTag(int pos) {
            return "android:switcher:" + R.id.activity_whats_new_pager + ":" + pos;
        }
    }
}
