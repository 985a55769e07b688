/*
 * Shows the latest training plan status and week as text in one TextView. onCreateView inflates
 * the layout inside a New Relic trace. onViewCreated combines the status and week streams of the
 * application's training plan model and rewrites the text on the main thread for every combined
 * emission. The subscription and the cached view lookups live only as long as the view:
 * onDestroyView disposes the one and clears the other.
 */
package com.dradatro.android.results.features.devsetttings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gojuno.koptional.Optional;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.lite.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.Observables$combineLatest$2;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.ArraysKt___ArraysKt;
import kotlin.text.StringsKt__IndentKt;

@Instrumented
public final class TrainingPlanInfoFragment extends Fragment implements TraceFieldInterface {

    /**
     * Subscription created in onViewCreated; null until the first view is created.
     */
    public Disposable disposable;

    /**
     * Raw map from a view id to the View found under it, filled lazily by the subscriber; null
     * until the first emission.
     */
    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Entering the trace is attempted once; a NoSuchFieldError skips it
        while (true) {
            try {
                TraceMachine.enterMethod(null, "TrainingPlanInfoFragment#onCreateView", null);
            } catch (NoSuchFieldError e) {
            }
            // attachToRoot is false because the fragment's container gets the returned view added
            // for it; exitMethod closes the trace opened above.
            View inflate = inflater.inflate(R.layout.fragment_training_plan_info, container, false);
            TraceMachine.exitMethod();
            return inflate;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops emissions that would otherwise write into a view that no longer exists.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        // Cached views belong to the destroyed hierarchy; clearing forces fresh lookups for the
        // next view.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // combineLatest emits only after both status and week have emitted once, then again
        // whenever either changes, pairing the new value with the other's latest. Subscription
        // runs on Schedulers.b and results are delivered on the main thread, where the TextView
        // may be changed.
        this.disposable = Observable.combineLatest(ResultsApplication.Companion.getInstance().getTrainingPlanComponent().getTrainingPlanModel().observeStatus(), ResultsApplication.Companion.getInstance().getTrainingPlanComponent().getTrainingPlanModel().observeWeek(), Observables$combineLatest$2.a).subscribeOn(Schedulers.b).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object t) {
                // The combined item is read as a Pair: first the status Optional, second the week
                // Optional, in the argument order above.
                Pair pair = (Pair) t;
                Optional optional = (Optional) pair.getFirst();
                Optional optional2 = (Optional) pair.getSecond();
                TrainingPlanInfoFragment fragment = TrainingPlanInfoFragment.this;
                int tpInfo = R.id.tpInfo;
                // Looks the text view up once and keeps it in the view cache
                if (fragment._$_findViewCache == null) {
                    fragment._$_findViewCache = new HashMap<>();
                }
                View infoView = (View) fragment._$_findViewCache.get(tpInfo);
                // When getView() is null nothing is cached, so the next emission looks the id up
                // again.
                if (infoView == null) {
                    View rootView = fragment.getView();
                    if (rootView == null) {
                        infoView = null;
                    } else {
                        infoView = rootView.findViewById(tpInfo);
                        fragment._$_findViewCache.put(tpInfo, infoView);
                    }
                }
                TextView textView = (TextView) infoView;
                StringBuilder sb = new StringBuilder();
                sb.append("Training Plan Status:\n");
                // An empty Optional gives null, which String.valueOf turns into the text "null";
                // for example, a missing status shows as null under its heading.
                String valueOf = String.valueOf(optional.toNullable());
                // The one-element array is reused for the week line below, so both values go
                // through the same y and v calls.
                String[] strArr = {","};
                sb.append(ArraysKt___ArraysKt.v(StringsKt__IndentKt.y(valueOf, strArr, false, 0, 6), "\n", null, null, 0, null, null, 62));
                sb.append("\n\n");
                sb.append("Training Plan Week:\n");
                sb.append(ArraysKt___ArraysKt.v(StringsKt__IndentKt.y(String.valueOf(optional2.toNullable()), strArr, false, 0, 6), "\n", null, null, 0, null, null, 62));
                // The whole text is replaced on each emission, so the view shows the most recent
                // pair.
                textView.setText(sb.toString());
            }
        });
    }

}
