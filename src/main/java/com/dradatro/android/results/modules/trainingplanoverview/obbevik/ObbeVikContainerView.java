/*
 * Shows a card with minutes done toward a goal, an empty state with an open button, and a lift
 * animation when new progress arrives. Each constructor runs init, which injects the presenter,
 * inflates the layout, binds the child views, registers this view with the presenter and starts
 * its progress subscription. The presenter then drives the card through the contract methods.
 * Detaching ends the subscription and clears the presenter's view reference. Scrolling while a
 * lift is pending cancels it and drops the card back into place.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.util.DeviceUtil;

import java.util.List;

import javax.inject.Inject;

import cipher.StringCipher;

public class ObbeVikContainerView extends RelativeLayout implements ObbeVikContract.View, ObservableScrollView.Callbacks {
    /**
     * decode gives StringCipher.decryptBlock a fresh clone of this array on each call, so the
     * shared array itself is never passed to the cipher.
     */
    private static int[] decodeKey = {-602960088, -89917615, 1751913196, 308096466, 2119487754, -1267626412, -969434728, -26896738, 2092837627, 168309246, 1699793678, -402357334, -1248593151, 246939309, 957064940, -399862500, 683815825, -707425867};
    // Branch counters written by decode and the deep-link click handler.
    static int branchSeed = 0;
    static int branchState = 1;
    @Inject
    ObbeVikPresenter presenter;
    public View contentView;
    @BindView(2132018037)
    TextView emptyText;
    /**
     * Set only by animateNewObbeVik when isViewReady is false. Nothing in this class reads or
     * clears these fields, so replaying the stored animation is left to the code that later marks
     * the view ready.
     */
    public boolean hasPendingAnimation;
    /**
     * True from the moment a lift is scheduled until ResetBackgroundAction runs or a scroll
     * cancels the lift.
     */
    boolean animationPending;
    /**
     * Holds the lift's end action so that onScrollChanged can run it itself after cancelling the
     * lift.
     */
    private Runnable liftEndAction;
    /**
     * This class never sets this flag. While it is false, animateNewObbeVik only stores its
     * arguments.
     */
    public boolean isViewReady;
    @BindView(2132018038)
    Button openButton;
    @BindView(2132018035)
    TextView progressText;
    @BindView(2132018036)
    ObbeVikView progressView;
    public long pendingProgress;
    public long pendingGoal;
    public long pendingPreviousProgress;

    @OnClick({2132018038})
    public void onButtonClicked() {
        ObbeVikPresenter obbeVikPresenter = this.presenter;
        if (ObbeVikInteractor.isProInstalled()) {
            obbeVikPresenter.view.startApplication(AppLinkUtil.DradatroApp.DradatroPro);
        } else if (ObbeVikInteractor.isLiteInstalled()) {
            obbeVikPresenter.view.startApplication(AppLinkUtil.DradatroApp.DradatroLite);
        } else {
            obbeVikPresenter.view.openDradatroInMarket();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops progress updates and drops the presenter's reference to this view, so callbacks no
        // longer reach a detached view.
        if (this.presenter != null) {
            ObbeVikPresenter obbeVikPresenter = this.presenter;
            obbeVikPresenter.subscriptions.unsubscribe();
            obbeVikPresenter.view = null;
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling during a pending lift cancels the lift and runs its stored end action at once.
        // That starts the progress animations, and the card slides back to rest over 100 ms. The
        // field is cleared before the action runs, so the action starts from here at most once.
        if (this.animationPending) {
            this.animationPending = false;
            // contentView is this container, so this also cancels the lift animation started in
            // animateNewObbeVik.
            ViewCompat.animate(this).cancel();
            Runnable liftEnd = this.liftEndAction;
            this.liftEndAction = null;
            if (liftEnd != null) {
                liftEnd.run();
            }
            ViewCompat.animate(this.contentView).setStartDelay(0L).setDuration(100L).setInterpolator(BakedBezierInterpolator.getInstance()).translationY(0.0f).translationZ(0.0f).withEndAction(new Runnable() {
                public void run() {
                    if (ObbeVikContainerView.this.contentView != null) {
                        ObbeVikContainerView.this.contentView.setBackgroundResource(R.drawable.selectable_item_light);
                    }
                }
            });
        }
    }

    @Override
    public void openDradatroInMarket() {
        AppLinkUtil.openDradatroInMarket(getContext());
    }

    @Override
    public void startApplication(AppLinkUtil.DradatroApp dradatroApp) {
        AppLinkUtil.startApplication(getContext(), dradatroApp);
    }

    public ObbeVikContainerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The presenter must be injected before it is used. Binding must follow inflation because
        // the bound ids live in the inflated layout.
        ResultsApplication.getInstance().appComponent.inject(this);
        // With attachToRoot set to true, LayoutInflater.inflate returns the root, so contentView
        // is this container itself.
        this.contentView = LayoutInflater.from(getContext()).inflate(2130968989, this, true);
        ButterKnife.bind(this, this.contentView);
        ObbeVikPresenter obbeVikPresenter = this.presenter;
        // The view is set before subscribing, so progress that arrives right away already has a
        // target.
        obbeVikPresenter.view = this;
        obbeVikPresenter.subscribeToProgress();
    }

    public ObbeVikContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ObbeVikContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @Override
    public void setProgress(List<CardioSession.Row> list, long goal, long progress) {
        this.progressView.setProgress(list, goal, progress);
        // updateProgressText divides by 1000 and then by 60, so progress is in milliseconds and
        // shows as whole minutes.
        updateProgressText((int) progress, goal);
    }

    @Override
    public void setDeepLinkToDradatro(final boolean useSecondaryApp) {
        // Makes the whole card tappable with a ripple background. A tap opens the history page
        // under one of two URI schemes, and a missing handler activity is silently ignored.
        this.contentView.setBackgroundResource(R.drawable.selectable_item_light);
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The flag selects one of two stored scheme strings. They decode to 21 or 26
                    // characters, taken from 12 or 14 ints.
                    String scheme = !useSecondaryApp ? decode(21, new int[]{-475845977, -1244269446, -202852564, 628024530, -337025434, -14529296, 1167994729, 1176334018, 1753981524, -245596107, -139420634, -456025399}).intern() : decode(26, new int[]{-475845977, -1244269446, -202852564, 628024530, -337025434, -14529296, 1167994729, 1176334018, 1753981524, -245596107, 236942385, 1180886121, -1793174790, -979171807}).intern();
                    branchSeed = (branchState + 53) % 128;
                    StringBuilder append = new StringBuilder().append(scheme).append("://pages/history");
                    intent.setData(Uri.parse(append.toString()));
                    ObbeVikContainerView.this.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }

    /**
     * Builds text such as "2 / …30…". The progress minutes use Body2, and the goal part uses Body1
     * through a string resource. For example, progress 150000 and goal 1800000 give 150000/1000/60
     * = 2 and 1800000/1000/60 = 30, with integer division dropping seconds. The method does
     * nothing once unbind has nulled progressText.
     */
    final void updateProgressText(int progress, long goal) {
        if (this.progressText != null) {
            Spanny spanny = new Spanny(String.valueOf((progress / 1000) / 60), new TextAppearanceSpan(getContext(), com.dradatro.android.ui.R.style.TextAppearance_Body2));
            String goalText = " / " + getContext().getString(2131427662, new Object[]{Long.valueOf((goal / 1000) / 60)});
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), com.dradatro.android.ui.R.style.TextAppearance_Body1);
            spanny.appendText(goalText);
            // The span covers only the appended goal text. It starts at the total length minus the
            // length of goalText.
            spanny.setSpan(textAppearanceSpan, spanny.length() - goalText.length(), spanny.length(), spanny.spanFlag);
            this.progressText.setText(spanny);
        }
    }

    @Override
    public void showEmptyState(long goal, boolean appInstalled) {
        // 8 is GONE and 0 is VISIBLE. The progress parts are hidden, and the card loses its
        // background and click listener, so only the button reacts.
        this.progressText.setVisibility(8);
        this.progressView.setVisibility(8);
        this.emptyText.setVisibility(0);
        this.openButton.setVisibility(0);
        this.contentView.setBackground(null);
        this.contentView.setOnClickListener(null);
        this.emptyText.setText(getContext().getString(2131427553, new Object[]{Long.valueOf((goal / 1000) / 60)}));
        // The button label depends on whether the app is installed. onButtonClicked itself checks
        // installation again on each tap.
        if (appInstalled) {
            this.openButton.setText(2131428035);
        } else {
            this.openButton.setText(2131427775);
        }
    }

    @Override
    public void animateNewObbeVik(final long progress, final long previousProgress, final long goal) {
        // The previous value is shown first, so the text can count up from it.
        updateProgressText((int) previousProgress, goal);
        if (this.isViewReady) {
            // Measures the card after layout. The listener removes itself on its first call so it
            // runs once, and returning false skips drawing that one frame.
            this.contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    ObbeVikContainerView.this.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = new int[2];
                    ObbeVikContainerView.this.contentView.getLocationOnScreen(location);
                    // This is how far the card's bottom extends past the screen. For example, top
                    // 1700, height 400 and screen 1920 give 180, so the card rises 180 px and 8 dp
                    // of elevation over 300 ms after a 500 ms delay.
                    int height = (location[1] + ObbeVikContainerView.this.contentView.getHeight()) - ResultsUtils.getScreenHeight(ObbeVikContainerView.this.getContext());
                    if (height > 0) {
                        ObbeVikContainerView.this.animationPending = true;
                        ObbeVikContainerView.this.contentView.setBackgroundColor(ContextCompat.getColor(ObbeVikContainerView.this.getContext(), R.color.background_window));
                        ViewCompat.animate(ObbeVikContainerView.this.contentView).translationY((float) (-height)).translationZ(DeviceUtil.dpToPx(ObbeVikContainerView.this.getContext(), 8.0f)).setDuration(300L).setStartDelay(500L).setInterpolator(BakedBezierInterpolator.getInstance()).withStartAction(null).withEndAction(ObbeVikContainerView.this.liftEndAction = new Runnable() {

                            // Runs once the card has settled back. It restores the ripple
                            // background and ends the pending state.
                            class ResetBackgroundAction implements Runnable {
                                ResetBackgroundAction() {
                                }

                                public void run() {
                                    if (ObbeVikContainerView.this.contentView != null) {
                                        ObbeVikContainerView.this.contentView.setBackgroundResource(R.drawable.selectable_item_light);
                                    }
                                    ObbeVikContainerView.this.animationPending = false;
                                }
                            }

                            // Once lifted, this animates the text and the bar. When the bar
                            // finishes, the card waits 2300 ms and then slides back down.
                            public void run() {
                                ObbeVikContainerView.this.liftEndAction = null;
                                if (ObbeVikContainerView.this.contentView != null) {
                                    ObbeVikContainerView.this.animateProgressText((int) previousProgress, (int) progress, goal);
                                    ObbeVikContainerView.this.progressView.animateProgress(new AnimatorListenerAdapter() {
                                        public void onAnimationEnd(Animator animator) {
                                            ViewCompat.animate(ObbeVikContainerView.this.contentView).setStartDelay(2300L).setInterpolator(BakedBezierInterpolator.getInstance()).translationY(0.0f).translationZ(0.0f).withEndAction(new ResetBackgroundAction());
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // The card is fully on screen, so it animates in place without a lift and
                        // animationPending stays false.
                        ObbeVikContainerView.this.progressView.animateProgress(null);
                        ObbeVikContainerView.this.animateProgressText((int) previousProgress, (int) progress, goal);
                    }
                    return false;
                }
            });
        } else {
            this.hasPendingAnimation = true;
            this.pendingProgress = progress;
            this.pendingPreviousProgress = previousProgress;
            this.pendingGoal = goal;
        }
    }

    /**
     * The duration scales with the share of the goal covered, with 4000 ms for a whole goal. For
     * example, going from 0 to 900000 with a goal of 1800000 takes 900000 × 4000 / 1800000 = 2000
     * ms.
     */
    protected final void animateProgressText(int from, int to, final long goal) {
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{from, to});
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ObbeVikContainerView.this.updateProgressText(((Integer) valueAnimator.getAnimatedValue()).intValue(), goal);
            }
        });
        ofInt.setDuration((long) ((to - from) * 4000.0f / goal));
        ofInt.start();
    }

    // Decodes a string stored as blocks of two ints, each holding two chars.
    static String decode(int length, int[] data) {
        char[] block = new char[4];
        char[] chars = new char[(data.length << 1)];
        int[] key = (int[]) decodeKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            branchState = (branchSeed + 123) % 128;
            block[0] = (char) (data[i] >>> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >>> 16);
            block[3] = (char) data[i + 1];
            StringCipher.decryptBlock(block, key, false);
            chars[i << 1] = block[0];
            chars[(i << 1) + 1] = block[1];
            chars[(i << 1) + 2] = block[2];
            chars[(i << 1) + 3] = block[3];
        }
        return new String(chars, 0, length);
    }
}
