package com.ralnoro.mkt.mobile.sdk;

import static com.ralnoro.stub.TagStubServer.meta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.JsonObject;
import com.ralnoro.stub.TagStubServer;
import com.talribex.grewards.TestServer;
import com.talribex.grewards.stub.ApiStubServer;
import com.talribex.grewards.view.activities.ProductActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Events the app tracks (page view, focus, defocus) reach the tag server, online and after being stored offline. */
@RunWith(RobolectricTestRunner.class)
public class SasCollectorTest {

    private ApiStubServer api;
    private TagStubServer tags;

    /**
     * Starts the tag server's stand-in and points the SDK at it. The SDK is a process-wide singleton
     * that the app started when Robolectric created it; each test has a new Application in the same
     * process, so the SDK is shut down and started again on it.
     */
    static TagStubServer startTagServer(int port) throws IOException {
        TagStubServer server = TagStubServer.start(port);
        // Set before the SDK is started again, so the restarted SDK sends to this server.
        System.setProperty("sas.tag.server", server.url("/"));
        SasCollector.getInstance().shutdown();
        SasCollector.getInstance().initialize(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The reward screens, as the app opens them; the SDK tracks their page view. */
    static ActivityController<ProductActivity> openRewards() {
        return Robolectric.buildActivity(ProductActivity.class).setup();
    }

    @Before
    public void setUp() throws Exception {
        api = TestServer.start();
        tags = startTagServer(0);
    }

    @After
    public void tearDown() {
        SasCollector.getInstance().shutdown();
        tags.stop();
        api.stop();
    }

    @Test
    public void pageViewFocusAndDefocusReachTheServerInOneSession() {
        // Opening gives the page view and focus; pausing and stopping give the defocus.
        openRewards().pause().stop();
        TestServer.await(() -> tags.events("defocus").size() == 1
                && tags.events("focus").size() == 1 && tags.events("load").size() == 1);

        JsonObject load = tags.events("load").get(0);
        assertEquals("android-app://com.talribex.grewards/view_rewards", meta(load, "uri"));
        assertEquals("com.talribex.grewards", load.get("category").getAsString());
        Set<Long> sessions = new HashSet<>();
        for (List<JsonObject> batch : tags.batches()) {
            for (JsonObject event : batch) {
                // Every event in a batch must share the batch's durationMillis, and only one value
                // may appear across all batches.
                assertEquals(batch.get(0).get("durationMillis"), event.get("durationMillis"));
                sessions.add(event.get("durationMillis").getAsLong());
            }
        }
        assertEquals(1, sessions.size());
    }

    @Test
    public void eventsMadeOfflineAreStoredAndSentWhenTheServerIsBack() throws Exception {
        // Kept so the server started again listens at the URL the SDK already uses.
        int port = tags.port();
        tags.stop();
        ActivityController<ProductActivity> rewards = openRewards();
        // Two stored: the page view and the focus. The defocus comes only after the server is
        // back.
        TestServer.await(() -> storedEvents() == 2);
        assertTrue(tags.events().isEmpty());

        tags = TagStubServer.start(port);
        rewards.pause().stop();
        // The two stored events arrive along with the defocus, three in all.
        TestServer.await(() -> tags.events().size() == 3);
        assertEquals(1, tags.events("load").size());
        assertEquals(1, tags.events("focus").size());
        assertEquals(1, tags.events("defocus").size());
        TestServer.await(() -> storedEvents() == 0);
    }

    /** Rows in the SDK's offline event table. */
    private static long storedEvents() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("com.ralnoro.mkt.mobile.sdk.events.db");
        // Until the SDK writes its first event no file exists, which counts as zero.
        if (!file.exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM _events", null)) {
            c.moveToFirst();
            return c.getLong(0);
        } catch (SQLiteException e) {
            return -1; // the table is being created
        } finally {
            db.close();
        }
    }
}
