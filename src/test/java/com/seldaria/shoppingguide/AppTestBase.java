/*
 * Gives each Robolectric test a fresh API stub, whose base URL the app's client reads from a
 * system property. It counts Rx work through the schedule hook, so settle and waitUntil can run
 * the main looper until requests and their main-thread answers finish. Rx errors with no
 * subscriber are collected in crashes rather than ending the run. startApp keeps the activity
 * controller, which tests later use to send intents or destroy the launcher activity.
 */
package com.seldaria.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.network.ApiClient;
import com.seldaria.shoppingguide.page.index.IndexActivity;
import com.seldaria.shoppingguide.stub.ApiStubServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiStubServer server;
    protected ActivityController<IndexActivity> controller;

    /**
     * Errors that no subscriber took: on a device, each of these ends the app.
     */
    protected final List<Throwable> crashes = new ArrayList<>();

    /**
     * Static so the static step can read it; each test installs a fresh counter, so tasks captured
     * by an earlier test only change their own counter and cannot hold this one up.
     */
    private static AtomicInteger pending = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        final AtomicInteger counter = new AtomicInteger();
        pending = counter;
        // Each scheduled Rx task raises the counter and lowers it when it ends, even by throwing,
        // so zero means nothing scheduled is queued or running.
        RxJavaPlugins.setScheduleHandler(run -> {
            counter.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    counter.decrementAndGet();
                }
            };
        });
        RxJavaPlugins.setErrorHandler(crashes::add);
        System.setProperty("api.stub.time", "12:30");
        serverUp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void serverUp() throws Exception {
        server = ApiStubServer.start();
        // Must run before startApp, since the app's client takes the base URL from this property.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    /**
     * Requests fail from now on, as when the API is down.
     */
    protected void serverDown() {
        server.stop();
    }

    protected IndexActivity startApp() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        settle();
        return activity;
    }

    protected void showTab(IndexActivity activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.index_tabs)).getChildAt(tab).performClick();
        settle();
    }

    /**
     * Runs the main looper, advancing its clock, until no Rx work (requests on the io threads,
     * answers posted to the main thread) is pending and at least half a second has passed.
     */
    protected static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        int steps = 0;
        // ++steps runs only when a step finds nothing pending, so the loop ends on the 25th idle
        // step; busy steps still advance the clock but do not count.
        while (!step(deadline) || ++steps < 25) {
        }
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        // Unlike settle, this stops as soon as the condition holds, even with work still pending;
        // step's assertion fails the test after 10 s.
        while (!condition.getAsBoolean()) {
            step(deadline);
        }
    }

    /**
     * One step of 20 ms on the main looper; true once nothing is pending.
     */
    private static boolean step(long deadline) {
        assertTrue("still waiting after 10 s", System.currentTimeMillis() < deadline);
        // Runs main-thread tasks due within the next 20 ms of looper time, so delayed posts fire
        // as the clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        if (pending.get() == 0) {
            return true;
        }
        try {
            // Gives the io threads real time to make progress before the next check.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return false;
    }

    protected static <T extends Fragment> T fragment(IndexActivity activity, Class<T> type) {
        // Returns the first added fragment of the type, and fails rather than returning null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not added");
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
