/*
 * Subscribes to an ActionProvider's CTA streams. The text resource id goes to a
 * ResultsDispatchConsumer built with this presenter and tag 7, and the visibility and the text go
 * to ViewConsumers on the view. RtCompactView clears the disposables on detach, which allows
 * binding again.
 */
package com.dradatro.android.ui.components.layout.compactview;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.compact.ViewConsumer;
import app.results.ui.ResultsDispatchConsumer;

public class CompactViewPresenter extends CompactViewContract.Presenter {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CompactViewPresenter(CompactViewContract.View view) {
        this.view = view;
    }

    public final void bindActionProvider(ActionProvider actionProvider) {
        // bind only once, as long as nothing is subscribed yet
        if (disposables.size() > 0 || actionProvider == null) {
            return;
        }

        if (actionProvider.getCtaTextResId() != null) {
            disposables.add(actionProvider.getCtaTextResId().subscribe(new ResultsDispatchConsumer(this, 7)));
        }

        if (actionProvider.getCtaVisible() != null) {
            disposables.add(actionProvider.getCtaVisible().subscribe(new ViewConsumer(this.view, 1)));
        }

        if (actionProvider.getCtaText() != null) {
            disposables.add(actionProvider.getCtaText().subscribe(new ViewConsumer(this.view, 0)));
        }
    }
}
