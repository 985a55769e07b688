/*
 * Holds the database handle and the config, from which CreatorsClubRepo reads the GUID and user
 * country that key its rows.
 */
package com.dradatro.android.creatorsclub.repo.local;

import com.dradatro.android.creatorsclub.Database;
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig;

public final class LocalRepo {
    public final Database database;
    public final CreatorsClubConfig config;

    public LocalRepo(Database database, CreatorsClubConfig config) {
        this.database = database;
        this.config = config;
    }
}
