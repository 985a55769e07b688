/*
 * On every global layout pass, reads the last visible position from the RecyclerView's layout
 * manager and hands it to the producer scope's k method. The value is therefore refreshed after
 * each relayout.
 */
package app.pagination.layout;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.pagination.ui.RecyclerViewExtensionsKt;

import kotlinx.coroutines.channels.ProducerScope;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProducerScope producerScope;
    public final RecyclerView recyclerView;

    public LayoutListener(RecyclerView recyclerView, ProducerScope producerScope) {
        this.recyclerView = recyclerView;
        this.producerScope = producerScope;
    }

    @Override
    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A RecyclerView with no layout manager attached yet produces nothing for this pass.
        if (layoutManager != null) {
            Integer lastVisiblePosition = RecyclerViewExtensionsKt.lastVisiblePosition(layoutManager);
            this.producerScope.k(lastVisiblePosition);
        }
    }
}
