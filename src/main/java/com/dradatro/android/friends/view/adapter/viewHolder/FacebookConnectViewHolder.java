/*
 * Binds a list row whose connect view runs the callback given at construction when tapped. The
 * callback takes no arguments, and the tapped view is not passed on to it.
 */
package com.dradatro.android.friends.view.adapter.viewHolder;

import android.view.View;
import android.widget.FrameLayout;

import com.dradatro.android.friends.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FacebookConnectViewHolder extends BaseViewHolder {
    public FacebookConnectViewHolder(View itemView, final Function0<Unit> onClickAction) {
        super(itemView, null);
        ((FrameLayout) itemView.findViewById(R.id.connectFacebook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onClickAction.invoke();
            }
        });
    }
}
