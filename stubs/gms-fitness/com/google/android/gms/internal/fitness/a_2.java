// Stand-in for the class a_2 of the Google Fit SDK's internal package
// (com.google.android.gms.internal.fitness), written for this project from its callers: the small
// helpers they call (cursor reads, a Moshi adapter, a mapped Single, a one-entry Bundle, adding a
// fragment), each doing what its callers show.
package com.google.android.gms.internal.fitness;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvidex.latte.models.bindings.Binding;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.sqldelight.ColumnAdapter;
import com.squareup.sqldelight.db.SqlCursor;

import java.lang.annotation.Annotation;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 {

    private a_2() {
    }

    /** A Bundle holding the one string entry key: value. */
    public static Bundle g(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Moshi's adapter for type qualified by @Binding(bindingId), for the JSON property jsonName: the generated
     * adapters' `moshi.adapter(type, setOf(Binding(id)), name)` (LatteTextJsonAdapter has it written out).
     */
    public static <T> JsonAdapter<T> k(String bindingId, Moshi moshi, Class<?> type, String jsonName) {
        return moshi.adapter(type, Collections.singleton(new BindingQualifier(bindingId)), jsonName);
    }

    /** An instance of the annotation @Binding(id), with the equality the Annotation contract gives. */
    private static final class BindingQualifier implements Binding {
        private final String id;

        BindingQualifier(String id) {
            this.id = id;
        }

        @Override
        public String id() {
            return id;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return Binding.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Binding && id.equals(((Binding) other).id());
        }

        @Override
        public int hashCode() {
            return (127 * "id".hashCode()) ^ id.hashCode();
        }

        @Override
        public String toString() {
            return "@" + Binding.class.getName() + "(id=" + id + ")";
        }
    }

    /** The single's value mapped by mapper, as an Observable. */
    public static <T, R> Observable<R> l(Single<T> single, Function<? super T, ? extends R> mapper) {
        return single.<R>map(mapper).toObservable();
    }

    /** The long in the named column of the cursor. */
    public static Long m(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    /** The cursor's long column decoded by the column adapter; the column must not be null. */
    public static Object o(SqlCursor cursor, int index, ColumnAdapter adapter) {
        Long value = cursor.getLong(index);
        if (value == null) {
            throw new NullPointerException("column " + index + " is null");
        }
        return adapter.decode(value);
    }

    /** Adds the fragment to the fragment manager under tag, in the container (0: none), at once. */
    public static void y(FragmentManager fragmentManager, int containerViewId, Fragment fragment, String tag, int op) {
        fragmentManager.beginTransaction().add(containerViewId, fragment, tag).commitNow();
    }
}
