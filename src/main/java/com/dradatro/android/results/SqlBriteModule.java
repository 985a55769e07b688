/*
 * Builds the database access chain. The Application supplies a ContentResolver, and SqlBrite is
 * built with a logger that writes each message to Logger.d under the "database" tag. The two are
 * combined into a BriteContentResolver that subscribes its queries on the RxJava io scheduler with
 * logging turned on.
 */
package com.dradatro.android.results;

import android.app.Application;
import android.content.ContentResolver;

import com.dradatro.android.logging.Logger;
import com.squareup.sqlbrite2.BriteContentResolver;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

public final class SqlBriteModule {
    private final String tag = "database";

    @Singleton
    final ContentResolver provideContentResolver(Application application) {
        return application.getContentResolver();
    }

    @Singleton
    final SqlBrite provideSqlBrite() {
        SqlBrite.Builder builder = new SqlBrite.Builder()
                .logger(new SqlBrite.Logger() {
                    @Override
                    public final void log(String message) {
                        Logger.d(tag, message);
                    }
                });

        return builder.build();
    }

    @Singleton
    final BriteContentResolver provideBriteContentResolver(SqlBrite sqlBrite, ContentResolver contentResolver) {
        // Using the io scheduler means the wrapped queries run off the thread that subscribes.
        Scheduler subscribeOnScheduler = Schedulers.io();
        BriteContentResolver resolver = sqlBrite.wrapContentProvider(contentResolver, subscribeOnScheduler);
        // With logging enabled, every query is passed to the SqlBrite logger defined above.
        resolver.setLoggingEnabled(true);

        return resolver;
    }
}
