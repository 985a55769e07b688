/*
 * RxJava consumer that pushes each emitted value to a compact view. Type 0 treats the value as a
 * String title, and any other type treats it as a Boolean passed to setVisibility.
 */
package app.ui.compact;

import com.dradatro.android.ui.components.layout.compactview.CompactViewContract;

import io.reactivex.functions.Consumer;

public final class ViewConsumer implements Consumer {
    public final int type;
    public final CompactViewContract.View view;

    public ViewConsumer(CompactViewContract.View view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        CompactViewContract.View view = this.view;
        switch (this.type) {
            case 0:
                // A value of the wrong class throws ClassCastException here.
                view.setTitle((String) obj);
                return;
            default:
                view.setVisibility((Boolean) obj);
                return;
        }
    }
}
