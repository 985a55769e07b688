/*
 * Keeps the Application passed in at construction and hands it back as the singleton-scoped
 * Application binding.
 */
package com.dradatro.android.results;

import android.app.Application;

import javax.inject.Singleton;

public final class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton public final Application provideApplication() {
        return this.application;
    }
}
