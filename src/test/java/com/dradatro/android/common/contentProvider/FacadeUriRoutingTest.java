package com.dradatro.android.common.contentProvider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.versioning.VersioningFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BaseContentProvider sends each URI to the facade whose matchesUri gives a code, and reads from
 * that code's table.
 */
@RunWith(RobolectricTestRunner.class)
public class FacadeUriRoutingTest {

    @Test
    public void facadeServesOnlyItsOwnPaths() {
        Context context = RuntimeEnvironment.getApplication();
        VersioningFacade facade = new VersioningFacade(context);

        int code = facade.matchesUri(VersioningFacade.CONTENT_URI_FACADE_VERSION);
        assertEquals(VersioningFacade.CODE_FACADE_VERSION, code);
        assertEquals(VersioningFacade.FacadeVersionTable.TABLE_NAME, facade.getTable(code));
        assertEquals(-1, facade.matchesUri(Uri.parse("content://" + context.getPackageName() + ".contentProvider.SQLite/behaviour")));
        assertEquals(-1, facade.matchesUri(Uri.parse("content://other.authority/facadeVersion")));
    }

    @Test
    public void defaultQueryKeepsTheProvidersArguments() {
        VersioningFacade facade = new VersioningFacade(RuntimeEnvironment.getApplication());
        Query query = facade.query(VersioningFacade.CONTENT_URI_FACADE_VERSION, new String[]{"facadeVersion"},
                "facadeName= ? ", new String[]{"BehaviourFacade"}, "facadeName");

        assertEquals("facadeName= ? ", query.getSelection());
        assertEquals("BehaviourFacade", query.getSelectionArgs()[0]);
        assertEquals("facadeName", query.getOrderBy());
    }
}
