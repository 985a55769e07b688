/*
 * Base for inbox list rows that carry an InboxItem, built on Groupie's BindableItem so each
 * subclass supplies its layout and view binding, with a shared helper that collapses empty text
 * fields.
 */
package com.dradatro.android.notificationinbox.presentation.list;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.notificationinbox.domain.model.InboxItem;
import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.text.StringsKt;

public abstract class CommonItem<T extends ViewBinding> extends BindableItem<T> {
    public final InboxItem inboxItem;

    public CommonItem(InboxItem inboxItem) {
        this.inboxItem = inboxItem;
    }

    // Shows the text, or hides the view when the text is blank.
    public final void setTextOrHide(TextView textView, String text) {
        // Kotlin's isBlank also counts whitespace-only text, so "  " hides the view too; GONE
        // releases its layout space.
        if (StringsKt.isBlank(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(text);
        // VISIBLE is set again because a recycled view may still be GONE from an earlier blank
        // bind.
        textView.setVisibility(View.VISIBLE);
    }
}
