/*
 * Maps a personalized workout list between its domain form and its database row, field for field
 * except the locale.
 */
package com.dradatro.android.results.features.personalizedworkoutlist.db;

import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList;
import com.dradatro.android.results.features.personalizedworkoutlist.domain.PersonalizedWorkoutList;

import java.util.Locale;

public final class PersonalizedWorkoutListRepoKt {
    public static final DbPersonalizedWorkoutList toDbPersonalizedWorkoutList(PersonalizedWorkoutList personalizedWorkoutList) {
        // Only the language code is stored: a locale for German in Austria, for example, is saved
        // as "de", dropping the country.
        return new DbPersonalizedWorkoutList(personalizedWorkoutList.id, personalizedWorkoutList.title, personalizedWorkoutList.name, personalizedWorkoutList.locale.getLanguage(), personalizedWorkoutList.count, personalizedWorkoutList.isPremium);
    }

    public static final PersonalizedWorkoutList toPersonalizedWorkoutList(DbPersonalizedWorkoutList dbPersonalizedWorkoutList) {
        // Rebuilds a language-only Locale, so the "de" above comes back without its country; the
        // domain constructor takes locale before name, unlike the row's order.
        return new PersonalizedWorkoutList(dbPersonalizedWorkoutList.id, dbPersonalizedWorkoutList.title, new Locale(dbPersonalizedWorkoutList.language), dbPersonalizedWorkoutList.name, dbPersonalizedWorkoutList.count, dbPersonalizedWorkoutList.isPremium);
    }
}
