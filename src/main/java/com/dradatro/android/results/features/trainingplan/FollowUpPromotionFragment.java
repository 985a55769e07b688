/*
 * Fragment that shows a follow-up plan promotion: it inflates its layout, shows a male or female
 * image that follows the user's gender, and opens ObreTroActivity from the start button. Views are
 * looked up through a per-fragment id cache that lives only as long as the fragment's view. The Rx
 * subscription made in onViewCreated goes into one CompositeDisposable. onDestroyView clears it so
 * a recreated view can subscribe again, and onDestroy disposes it for good.
 */
package com.dradatro.android.results.features.trainingplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public final class FollowUpPromotionFragment extends Fragment {
    /**
     * Maps a view id to the View found for it; created on the first lookup and emptied in
     * onDestroyView, so views of a destroyed layout are not handed out again.
     */
    public HashMap _$_findViewCache;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns the cached view for an id, or finds it in getView() and caches it. Returns null
     * while the fragment has no view, that is, before onCreateView or after the view is destroyed.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_follow_up_promotion, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Disposed once in onDestroy. Subscriptions added in onViewCreated are cleared in
        // onDestroyView.
        this.disposables.dispose();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, ends the current subscriptions but leaves the container usable
        // for those added by the next onViewCreated.
        this.disposables.clear();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // The image is set once here and is then replaced each time the gender observable emits.
        if (BR.isUserMale()) {
            ((ImageView) _$_findCachedViewById(R.id.image)).setImageResource(R.drawable.img_followup_male);
        } else {
            ((ImageView) _$_findCachedViewById(R.id.image)).setImageResource(R.drawable.img_followup_female);
        }
        // Each gender emission is mapped to a Boolean by the shared function and moved to the main
        // thread before it touches the ImageView. The subscription is held in disposables, so
        // onDestroyView ends it together with the view.
        this.disposables.add(User.getInstance().gender.observe().map(FollowUpPromotionFragment$onViewCreated$1.instance).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Boolean t) {
                if (t.booleanValue()) {
                    ((ImageView) FollowUpPromotionFragment.this._$_findCachedViewById(R.id.image)).setImageResource(R.drawable.img_followup_male);
                } else {
                    ((ImageView) FollowUpPromotionFragment.this._$_findCachedViewById(R.id.image)).setImageResource(R.drawable.img_followup_female);
                }
            }
        }));
        ((RtButton) _$_findCachedViewById(R.id.startFollowUpPlan)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                Context context = FollowUpPromotionFragment.this.getContext();
                // getContext() is null once the fragment is detached, so a late click starts
                // nothing.
                if (context != null) {
                    context.startActivity(new Intent(context, ObreTroActivity.class));
                }
            }
        });
    }
}
