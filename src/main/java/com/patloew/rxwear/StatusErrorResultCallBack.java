/*
 * Reports a failed Play services Status as an onError on the emitter it was built with. A
 * successful Status emits nothing and does not complete the stream, so values and completion have
 * to come from elsewhere.
 */
package com.patloew.rxwear;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import io.reactivex.ObservableEmitter;

/** ResultCallback<Status> that simply propagates the error */
public class StatusErrorResultCallBack implements ResultCallback<Status> {
	public final ObservableEmitter emitter;

	public StatusErrorResultCallBack(@NonNull ObservableEmitter emitter) {
		this.emitter = emitter;
	}


	@Override
	public void onResult(@NonNull Status status) {
		if(!status.isSuccess()) {
			emitter.onError(new StatusException(status));
		}
	}
}
