/*
 * An Rx transformer that keeps only message events whose path equals, or starts with, the given
 * path, and turns each payload's bytes into an object with Java deserialization. A null path lets
 * every event through unfiltered. Any failure while reading is thrown from inside map, so it ends
 * the stream with an error rather than dropping that one message.
 */
package com.patloew.rxwear.transformers;

import com.google.android.gms.wearable.MessageEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class MessageEventGetSerializable<T extends Serializable> implements ObservableTransformer<MessageEvent, T> {
	public final String path;
	public final boolean prefixMatch;

	public MessageEventGetSerializable(String path, boolean prefixMatch) {
		this.path = path;
		this.prefixMatch = prefixMatch;
	}

	@Override
	public ObservableSource<T> apply(Observable<MessageEvent> upstream) {
		Observable<MessageEvent> ev = upstream;
		if (this.path != null) {
			// With prefixMatch set, "/data" matches "/data/1" and also "/database"; without it
			// only "/data" itself passes.
			ev = ev.filter(it -> this.prefixMatch ? it.getPath().startsWith(this.path) : it.getPath().equals(this.path));
		}
		return ev.map(messageEvent -> {
			ObjectInputStream ois = null;

			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(messageEvent.getData());
				ois = new ObjectInputStream(bis);
				return (T) ois.readObject();
			} catch (Exception e) {
				throw ExceptionHelper.b(e);
			} finally {
				// ois stays null if the stream header could not be read, and then there is nothing
				// to close. Errors from close are ignored so they cannot replace the result or the
				// original exception.
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException ignored) { }
				}
			}
		});
	}
}
