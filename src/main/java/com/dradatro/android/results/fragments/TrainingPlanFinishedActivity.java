/*
 * Shows the screen for a finished training plan: an entrance animation starts after the first
 * layout while a localized share image renders in the background. Both buttons first mark the plan
 * finished in the content provider, and a guard makes that work run once. Not share then closes
 * the screen. Share either opens the sharing flow at once or, if the image is still rendering,
 * sets a flag so the render callback opens it. Back also finishes the plan. The shared
 * SharingOptions are filled only in that callback, which is why sharing waits for imageReady.
 */
package com.dradatro.android.results.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.common.ui.view.PurchaseAvatarView;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.common.view.RaysView;
import com.dradatro.android.login.R;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.sharing.ResultsSharingFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.share.TrainingPlanFinishedShare;
import com.dradatro.android.results.ui.sharing.SharingDrawableRenderView;
import com.dradatro.android.results.sync.SyncUtils;
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment;
import com.dradatro.android.results.features.trainingplan.TrainingPlanFinishedFragmentHandler;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TrainingPlanFinishedActivity extends DradatroBaseFragmentActivity {

    @BindView(R.id.activity_training_plan_finished_root_view)
    View root;

    @BindView(R.id.activity_training_plan_finished_avatar)
    PurchaseAvatarView avatarView;

    @BindView(R.id.activity_training_plan_finished_rays)
    RaysView raysView;

    @BindView(R.id.activity_training_plan_finished_title)
    TextView title;

    @BindView(R.id.activity_training_plan_finished_message)
    TextView message;

    @BindView(R.id.activity_training_plan_finished_not_share)
    View notShareButton;

    @BindView(R.id.activity_training_plan_finished_share)
    View shareButton;

    /**
     * Built inside the layout callback; startSharing strips its listeners so the end listener no
     * longer clears the background or starts the rays once sharing begins.
     */
    private Animator animator;
    /**
     * Set when Share is tapped before the image is ready; the render callback checks it and starts
     * sharing itself.
     */
    boolean shareWhenReady;
    /**
     * Becomes true only in onUriReady, after sharingOptions has been filled.
     */
    boolean imageReady;
    /**
     * Filled in onUriReady and serialized into the sharing extras, so sending it before then would
     * pass it unfilled.
     */
    final SharingOptions sharingOptions = new SharingOptions();
    /**
     * Lets back, Share and Not share all call finishTrainingPlan while its work runs once.
     */
    private boolean planFinished;

    /**
     * Registers the share with SharingService, then opens the sharing navigator hosting
     * ResultsSharingFragment, passing the share, options and handler class as extras, and closes
     * this screen.
     */
    final void startSharing() {
        animator.removeAllListeners();
        TrainingPlanFinishedShare trainingPlanFinishedShare = new TrainingPlanFinishedShare();
        startService(SharingService.createIntent(this, trainingPlanFinishedShare));
        Bundle extras = new Bundle();
        extras.putSerializable("sharingInfo", trainingPlanFinishedShare);
        extras.putSerializable("sharingOptions", sharingOptions);
        extras.putSerializable("extra_handler_class", TrainingPlanFinishedFragmentHandler.class);
        extras.putStringArrayList("key_fragment_list", new ArrayList<>(Collections.singletonList(ResultsSharingFragment.class.getName())));
        startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(this, SharingNavigatorFragment.class, extras));
        finish();
    }

    /**
     * Reads the current week's id and finishes that week before the plan itself, then clears the
     * selected plan id, tells the drawer its items changed and starts a sync.
     */
    private void finishTrainingPlan() {
        if (planFinished) {
            return;
        }
        planFinished = true;
        TrainingPlanContentProviderManager trainingPlanContentProviderManager = TrainingPlanContentProviderManager.getInstance(this);
        trainingPlanContentProviderManager.finishTrainingWeek("", trainingPlanContentProviderManager.getCurrentTrainingWeek().id);
        trainingPlanContentProviderManager.finishTrainingPlan();
        ResultsSettings.getAppSettings().selectedTrainingPlanId.set("");
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
        SyncUtils.startSync(9, this);
    }

    @Override
    public void onBackPressed() {
        // Runs after super has begun closing the activity; if a button already finished the plan,
        // the planFinished guard makes this call do nothing.
        super.onBackPressed();
        finishTrainingPlan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_plan_finished);
        setFinishOnTouchOutside(false);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Phones are locked to portrait; tablets keep their orientation.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserRepo userRepo = UserServiceLocator.getUserRepo3();
        // The repo exposes values as invokable properties, so each one is invoked and cast to the
        // type loadAvatar takes.
        AvatarImageHelper.loadAvatar(avatarView, (Boolean) userRepo.loggedIn.invoke(), (String) userRepo.avatarUrl.invoke(), (Gender) userRepo.gender.invoke());

        // Waits for the first layout so the view sizes and positions used by the reveal are known;
        // the listener removes itself so the sequence plays once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The avatar pops from zero to full size over 700 ms after a 100 ms delay.
                avatarView.setScaleX(0);
                avatarView.setScaleY(0);
                avatarView.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(700)
                        .setInterpolator(BakedBezierInterpolator.getInstance())
                        .setStartDelay(100)
                        .start();

                // Circular reveal needs Lollipop. It grows from the avatar's centre to a radius
                // equal to the rays view's larger side; an avatar spanning x 100 to 300 gives cx
                // 200. Older versions fade the rays in instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    int maxRadius = Math.max(raysView.getWidth(), raysView.getHeight());
                    int cx = (avatarView.getLeft() + avatarView.getRight()) / 2;
                    int cy = (avatarView.getTop() + avatarView.getBottom()) / 2;
                    animator = ViewAnimationUtils.createCircularReveal(raysView, cx, cy, 0, maxRadius);
                } else {
                    animator = ObjectAnimator.ofFloat(raysView, "alpha", 0, 1);
                }
                // Staggered timeline: rays from 600 to 1200 ms, title from 1200 to 1800, message
                // from 1800 to 2400, then both buttons fade in from 2400 ms over 300 ms.
                animator
                        .setDuration(600)
                        .setStartDelay(600);

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The rays view is made visible only when the reveal begins, not during
                        // its 600 ms delay.
                        raysView.setVisibility(View.VISIBLE);
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the reveal is done, the root background is dropped and the rays
                        // start their own animation.
                        root.setBackground(null);
                        raysView.startAnimation();
                    }
                });

                animator.start();

                // Each text starts transparent and 50 px higher, then slides down while fading in.
                title.setAlpha(0);
                title.setTranslationY(-50);
                title.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(600)
                        .setStartDelay(1200);

                message.setAlpha(0);
                message.setTranslationY(-50);
                message.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(600)
                        .setStartDelay(1800);

                // Both buttons start transparent so they appear only at the end of the sequence.
                notShareButton.setAlpha(0);
                shareButton.setAlpha(0);
                notShareButton.animate()
                        .alpha(1)
                        .setDuration(300)
                        .setStartDelay(2400);

                shareButton.animate()
                        .alpha(1)
                        .setDuration(300)
                        .setStartDelay(2400);
            }
        });
        avatarView.setBorderColor(getResources().getColor(R.color.accent));
        raysView.setBackgroundColor(getResources().getColor(R.color.rtr_primary_dark));

        // Set texts
        Spanny titleSpanny = new Spanny(getString(R.string.results_congrats_complete_week) + "\n", new Object[] {Integer.valueOf(0)});
        // The exclamation is appended after the newline and styled alone. The span runs from the
        // total length minus the ending's length to the end, so a 20-char text with a 1-char
        // ending gets the span on 19 to 20.
        String titleSpannyEnding = getString(R.string.results_congrats_exclamation);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.TitleText_Active);
        titleSpanny.appendText(titleSpannyEnding);
        titleSpanny.setSpan(textAppearanceSpan, titleSpanny.length() - titleSpannyEnding.length(), titleSpanny.length(), titleSpanny.flags);
        title.setText(titleSpanny);

        // Taiwan gets its own resource suffix. Other locales use the language code, so German
        // looks up sharing_tp_finished_1200x630_de.
        String lang;
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if (country.equals("TW")) {
            lang = "zh_tw";
        } else {
            lang = locale.getLanguage();
        }
        int drawableRes = getResources().getIdentifier("sharing_tp_finished_1200x630_" + lang, "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so languages without a localized
        // image fall back to English.
        if (drawableRes == 0) {
            drawableRes = getResources().getIdentifier("sharing_tp_finished_1200x630_en", "drawable", getPackageName());
        }

        int width = getResources().getDimensionPixelSize(R.dimen.sharing_tp_finished_width);
        int height = getResources().getDimensionPixelSize(R.dimen.sharing_tp_finished_height);
        // Copied to a final local so the anonymous callback can capture it.
        final int finalDrawableRes = drawableRes;
        // The drawable is rendered at width by height through GetBitmapTask, prompted by the empty
        // message to its handler; onUriReady receives the resulting image URI.
        new SharingDrawableRenderView(this, drawableRes).new GetBitmapTask(width, height, new BaseRenderView.CallbacksUri() {
            @Override
            public final void onUriReady(Uri sharingImageUri) {
                // Title and description start empty but stay editable, the image is fixed, and
                // sharing, saving and other apps are all allowed.
                sharingOptions.showDetails = false;
                sharingOptions.hasTitle = true;
                sharingOptions.title = "";
                sharingOptions.titleEditable = true;
                sharingOptions.hasImage = true;
                sharingOptions.imageResId = finalDrawableRes;
                sharingOptions.imageEditable = false;
                sharingOptions.hasImage = true;
                sharingOptions.imageUri = sharingImageUri.toString();
                sharingOptions.imageEditable = false;
                sharingOptions.allowSharing = true;
                sharingOptions.allowSaving = true;
                sharingOptions.allowOtherApps = true;
                sharingOptions.hasDescription = true;
                sharingOptions.description = "";
                sharingOptions.descriptionEditable = true;
                // Content height is the share height minus the status bar, so a 700 px dimension
                // with a 63 px bar gives 637.
                sharingOptions.contentHeight = getResources().getDimensionPixelSize(R.dimen.sharing_tp_finished_height) - DeviceUtil.getStatusBarHeight(TrainingPlanFinishedActivity.this);
                // The flag is set only after every option is filled, so a later tap shares
                // complete options; an earlier tap is served right here through shareWhenReady.
                imageReady = true;
                if (shareWhenReady) {
                    startSharing();
                }
            }
        }).handler.sendEmptyMessage(0);
    }

    @OnClick(R.id.activity_training_plan_finished_not_share)
    protected void onNotShareClicked() {
        // Marks the plan finished and closes without sharing.
        finishTrainingPlan();
        finish();
    }

    @OnClick(R.id.activity_training_plan_finished_share)
    protected void onShareClicked() {
        // The plan is finished even when sharing has to wait for the image.
        finishTrainingPlan();
        if (!imageReady) {
            shareWhenReady = true;
        } else {
            startSharing();
        }
    }
}
