package com.tz.love.gifs.images.romantic.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting on the main looper, the app's database, the reported events. */
final class TestSupport {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until cond holds: Glide, MoreappsData and the ads post their results to it. */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 15 s of wall time. The condition is checked right after each idle, so a
        // result posted before the call returns without any sleep.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // This pause gives background threads time to post to the main looper before the next
            // idle.
            Thread.sleep(20);
        }
    }

    /** Copies the shipped gifs.db the way MainActivity does, for screens started on their own. */
    static void installDatabase() throws Exception {
        new GifDataBaseHelper(app()).createDataBase();
    }

    /** Runs SQL on the app's copied database, e.g. to add rows a test needs. */
    static void sql(String... statements) {
        // Each call opens and closes its own connection, so nothing is left open between tests.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("gifs.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String s : statements) {
                db.execSQL(s);
            }
        }
    }

    static int queryInt(String query, String... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("gifs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(query, args)) {
            // Gives -1 when the query returns no row, so a count of 0 can be told apart from an
            // empty result.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /** Takes MyApplication's place to record the events the app reports. */
    static final class Events extends EventAnalytics {
        final List<String> names = new ArrayList<>();
        final List<Bundle> params = new ArrayList<>();

        Events() {
            super(app());
        }

        static Events install() {
            Events events = new Events();
            // This replaces the static for all code that runs after it, until install is called
            // again.
            MyApplication.eventAnalytics = events;
            return events;
        }

        @Override
        public void trackEvent(String event, Bundle bundle) {
            names.add(event);
            // Stores a copy, so later changes the caller makes to its bundle don't alter what was
            // recorded.
            params.add(new Bundle(bundle));
            super.trackEvent(event, bundle);
        }
    }

    private TestSupport() {
    }
}
