/*
 * Drives the launcher activity's bottom tabs through AppTestBase. Each of the five tabs must show
 * its own fragment and hide the rest. The back key must close the home category pop before it
 * finishes the activity. A push intent must reach the shown tab's pager. Destroying the activity
 * while every tab still waits for data must raise no Rx error and must clear the fragments' static
 * view fields.
 */
package com.seldaria.shoppingguide;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app964765.R;
import com.google.gson.Gson;
import com.dtk.lib_base.entity.IntentDataBean;
import com.seldaria.shoppingguide.page.index.IndexActivity;
import com.seldaria.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.seldaria.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.seldaria.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.seldaria.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seldaria.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.seldaria.shoppingguide.ui.fragment.base.BaseChildFragment;

import com.seldaria.shoppingguide.util.common.LoginUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends AppTestBase {

    /**
     * Fails as soon as a second visible child fragment turns up, so the result is the only one, or
     * null when all are hidden.
     */
    private static Fragment shownFragment(IndexActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseChildFragment && !fragment.isHidden()) {
                assertEquals("one tab shows at a time", null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void eachBottomTabShowsItsFragment() {
        IndexActivity activity = startApp();
        assertTrue(shownFragment(activity) instanceof IndexHomeNewFragment);
        Class<?>[] tabs = {IndexHomeNewFragment.class, IndexCategoryPro2Fg.class, IndexDdqNewFragment.class,
                IndexNineNewFragment.class, IndexCollectFragment.class};
        // Runs from the last tab to the first, so every click switches away from another tab;
        // starting at home would first re-click the tab already shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            showTab(activity, i);
            assertEquals(tabs[i], shownFragment(activity).getClass());
            // isShown also needs every ancestor visible, so it catches a fragment that is not
            // hidden yet sits in a hidden container.
            assertTrue(shownFragment(activity).getView().isShown());
        }
    }

    @Test
    public void backKeyOnHomeClosesTheCategoryPopBeforeLeaving() {
        IndexActivity activity = startApp();
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(IndexHomeNewFragment.categoryOpen);
        // onKeyDown is called directly; true means the press was consumed by closing the pop, not
        // passed on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IndexHomeNewFragment.categoryOpen);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyLeavesTheAppWhenNothingIsOpen() {
        IndexActivity activity = startApp();
        // Sends a full press, down then up, through dispatchKeyEvent as the system would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentReachesTheCurrentTab() {
        IndexActivity activity = startApp();
        showTab(activity, 3);
        // The pager of the tab at index 3, which must start on page 0 so a change is visible.
        ViewPager pager = (ViewPager) shownFragment(activity).getView().findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        Intent push = new Intent(activity, IndexActivity.class);
        push.putExtra("INTENT_FROM_TYPE", "push");
        push.putExtra("intentBean", new Gson().fromJson("{\"type\":13,\"url\":\"2\"}", IntentDataBean.class));
        // Delivered through newIntent, as a push reaching the running activity would be; settle
        // then lets any loading finish before the pager is read.
        controller.newIntent(push);
        settle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void leavingWhileEveryTabLoadsNeitherCrashesNorKeepsItsViews() throws Exception {
        // Stores a user id first, so isLogin is true while the tabs load.
        LoginUtil.login(RuntimeEnvironment.getApplication(), "1001");
        CountDownLatch left = new CountDownLatch(1);
        ExecutorService io = Executors.newSingleThreadExecutor();
        // This wait occupies the executor's only thread, so every io task queued behind it stays
        // unrun until the latch opens.
        io.execute(() -> {
            try {
                left.await(); // every request waits until the app is left
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Sends all Schedulers.io work to that single thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Clicks tabs 1 to 4 without settling, so together with home every tab has a request
        // blocked.
        for (int i = 1; i < 5; i++) {
            ((android.view.ViewGroup) controller.get().findViewById(R.id.index_tabs)).getChildAt(i).performClick();
        }
        // Destroyed while all requests are still blocked.
        controller.pause().stop().destroy();
        // Only now do the requests run, so their answers reach fragments whose views are gone.
        left.countDown();
        io.shutdown();
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        // Delivers the answers that were posted to the main thread after destroy.
        shadowOf(Looper.getMainLooper()).idle();
        // Restored before the asserts, so a failing assert cannot leave the hook set for later
        // tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // An Rx error from a late answer that no subscriber took would show up here.
        assertEquals(Collections.emptyList(), crashes);
        // Each fragment's static view fields must be null after destroy, so none of them still
        // holds the destroyed activity's views.
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.appBarLayout);
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }
}
