/*
 * Keeps the current ARProfileInfo in two places: a reactive cache provider that writes through
 * Gson into the app's files directory, and a PublishSubject for live updates. Both are static and
 * built once when the class initializes, so every user of the singleton instance shares them.
 * cache(ARProfileInfo) writes to both, while read, invalidate and replace delegate only to the
 * provider.
 */
package com.dradatro.android.adidascommunity.info;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradatro.android.adidascommunity.util.RuntimeTypeAdapterFactory;
import com.dradatro.android.appcontextprovider.RtApplication;

import functions.EmptyConsumers;

import io.reactivecache2.ExceptionAdapter;
import io.reactivecache2.Provider;
import io.reactivecache2.Provider$$Lambda$1;
import io.reactivecache2.Provider$$Lambda$2;
import io.reactivecache2.Provider$$Lambda$3;
import io.reactivecache2.Provider$$Lambda$4;
import io.reactivecache2.Provider$$Lambda$9;
import io.reactivecache2.ReactiveCache;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.subjects.PublishSubject;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.security.InvalidParameterException;

/**
 * Manager for the in-memory and persistence cache of the {@link ARProfileInfo} holder.
 * The in-memory cache is represented as a {@link PublishSubject} which is used to inform all current and new
 * subscribers about changes to the {@link ARProfileInfo}.
 */
public final class ARProfileInfoCacheManager implements ARProfileInfoContract.Cache {
    public static final ARProfileInfoCacheManager instance = new ARProfileInfoCacheManager();
    public static final Provider<ARProfileInfo> provider;
    public static final PublishSubject<ARProfileInfo> subject;

    static {
        GsonBuilder builder = new GsonBuilder();
        // The factory is keyed on a "type" field and given the Member, Crew and None subclasses,
        // so stored data can record which subclass was saved.
        RuntimeTypeAdapterFactory<ARProfileInfo> factory = new RuntimeTypeAdapterFactory<>(ARProfileInfo.class, "type");
        factory.a(ARProfileInfo.Member.class);
        factory.a(ARProfileInfo.Crew.class);
        factory.a(ARProfileInfo.None.class);
        Gson gson = builder
                .registerTypeAdapterFactory(factory)
                .create();
        ReactiveCache.Builder cacheBuilder = new ReactiveCache.Builder();
        File filesDir = RtApplication.getInstance().getFilesDir();
        GsonSpeaker speaker = new GsonSpeaker(gson);
        // These checks run in the static initializer, so a null, missing or read-only files
        // directory fails class initialization. The first access to the class then throws
        // ExceptionInInitializerError, and later accesses throw NoClassDefFoundError.
        if (filesDir == null) {
            throw new InvalidParameterException("File cache directory can not be null");
        }
        if (!filesDir.exists()) {
            throw new InvalidParameterException("File cache directory does not exist");
        }
        if (!filesDir.canWrite()) {
            throw new InvalidParameterException("File cache directory is not writable");
        }
        cacheBuilder.a = filesDir;
        cacheBuilder.b = speaker;
        ReactiveCache cache = new ReactiveCache(cacheBuilder, null);
        Provider.ProviderBuilder providerBuilder = new Provider.ProviderBuilder<>(cache.a);
        providerBuilder.a = "ARProfileInfoCache".toString();
        provider = new Provider<>(providerBuilder);
        subject = PublishSubject.create();
    }

    @Override
    public Single<ARProfileInfo> read() {
        // SingleDefer postpones the provider call until the returned Single is subscribed, so each
        // subscription triggers its own read.
        Single single = new SingleDefer<>(new Provider$$Lambda$3(provider));
        ExceptionAdapter exceptionAdapter = provider.b;
        return single.l(new Provider$$Lambda$4(exceptionAdapter));
    }

    @Override
    public void invalidate() {
        // Returns nothing, so callers cannot wait for or observe the outcome of the invalidation.
        new CompletableDefer(new Provider$$Lambda$1(provider)).m();
    }

    @Override
    public SingleTransformer<ARProfileInfo, ARProfileInfo> replace() {
        // Callers compose this transformer into their own Single chain, and nothing happens until
        // that chain is subscribed.
        return new Provider$$Lambda$2(provider);
    }

    @Override
    public Observable<ARProfileInfo> cache() {
        // hide() exposes the subject only as an Observable, so callers cannot push values into it.
        // As a PublishSubject, it delivers to a subscriber only the values emitted after that
        // subscription, not the latest earlier one.
        return subject.hide();
    }

    @Override
    @SuppressLint("CheckResult")
    public void cache(ARProfileInfo arProfileInfo) {
        Single single = new SingleJust<>(arProfileInfo);
        // Persists the value through the provider and passes the EmptyConsumers success and error
        // handlers, so the caller gets no result from the write.
        single.f(new Provider$$Lambda$9(provider))
                .m(EmptyConsumers.SUCCESS, EmptyConsumers.ERROR);
        // Subscribers of cache() receive the value here, and this emission does not read the
        // result of the write.
        subject.onNext(arProfileInfo);
    }
}
