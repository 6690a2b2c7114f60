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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.stub.time", "12:30");
        serverUp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void serverUp() throws Exception {
        server = ApiStubServer.start();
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
     * Lets the answers arrive and the main looper run what they post.
     */
    protected static void settle() {
        waitUntil(() -> false, 400);
    }

    protected static void waitUntil(BooleanSupplier condition) {
        assertTrue("condition not met in time", waitUntil(condition, 5000));
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    protected static <T extends Fragment> T fragment(IndexActivity activity, Class<T> type) {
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
