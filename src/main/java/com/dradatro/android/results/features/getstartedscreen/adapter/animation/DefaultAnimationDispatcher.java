/*
 * Starts a checklist element's animation by asking the primary animator for an Animator, and for
 * dirty layouts the secondary one as well, then plays them together in one AnimatorSet. The
 * primary animator of each dispatch is remembered per layout resource, so a new dispatch for the
 * same layout cancels it first. Cancelling the combined set calls cancel() on both
 * ViewElementAnimators to clear their pending work.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

/**
 * Responsible to animate ViewElements with the given ViewElementAnimators.
 */
public final class DefaultAnimationDispatcher implements AnimationDispatcher {

    public final ViewElementAnimator primaryAnimator;
    public final ViewElementAnimator secondaryAnimator;

    /**
     * Keyed by the element's layout resource, it holds only the first animator of the latest
     * dispatch for each key, in insertion order.
     */
    public Map<Integer, Animator> animators;

    public DefaultAnimationDispatcher(ViewElementAnimator primaryAnimator,
            ViewElementAnimator secondaryAnimator) {
        this.primaryAnimator = primaryAnimator;
        this.secondaryAnimator = secondaryAnimator;
        animators = new LinkedHashMap<>();
    }

    @Override
    public void dispatchAnimation(View itemView,
            ChecklistViewElement viewElement, boolean isLayoutDirty) {

        // Cancel current animation
        Animator currentAnimation = animators.get(viewElement.getLayoutRes());
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }

        AnimatorSet circleSet = new AnimatorSet();

        // Calculate Animatorlist for check and circle animation.
        List<Animator> animatorList;
        // The flag passed to animate is whether the element's layout state is 0, not this method's
        // isLayoutDirty; the secondary animator always gets false.
        if (isLayoutDirty) {
            Animator[] animatorArray = new Animator[]{
                primaryAnimator.animate(itemView, viewElement.getLayoutState() == 0,
                        viewElement.getAnimDuration()),
                secondaryAnimator.animate(itemView, false, viewElement.getAnimDuration())
            };
            if (animatorArray.length > 0) {
                animatorList = Arrays.asList(animatorArray);
            } else {
                animatorList = (List) EmptyList.INSTANCE;
            }
        } else {
            animatorList = Collections.singletonList(
                    primaryAnimator.animate(itemView, viewElement.getLayoutState() == 0,
                            viewElement.getAnimDuration()));
        }

        // Index 0 holds the primary animator's result in both branches, so a later dispatch for
        // this layout cancels that animator only.
        animators.put(viewElement.getLayoutRes(), animatorList.get(0));

        circleSet.playTogether(animatorList);

        circleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            // Both animators are the same instances for every dispatch of this dispatcher, so
            // their cancel() acts on whatever state they hold from any element.
            @Override
            public void onAnimationCancel(Animator animator) {
                primaryAnimator.cancel();
                secondaryAnimator.cancel();
            }
        });

        circleSet.start();
    }
}
