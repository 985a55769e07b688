/*
 * Click listener that captures a user and two Kotlin functions at construction and, on each click,
 * passes the user's id to the one-argument function.
 */
package com.dradatro.android.socialfeed.items.base;

import android.view.View;

import com.dradatro.android.socialfeed.model.User;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FeedItemUserHeader$update$$inlined$with$lambda$1 implements View.OnClickListener
{
    public final Function0 fallbackAction;

	public final Function1 userClickListener;

	public final User user;

	public FeedItemUserHeader$update$$inlined$with$lambda$1( User user, Function1 function, Function0 function0 )
	{
		this.user = user;
		this.userClickListener = function;
		this.fallbackAction = function0;

	}

	@Override
	public final void onClick( View view )
	{
        // The tapped view is ignored; every click sends the same captured user id.
        this.userClickListener.invoke( this.user.id );
	}


}
