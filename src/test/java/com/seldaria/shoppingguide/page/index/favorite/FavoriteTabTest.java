/*
 * Robolectric tests for tab 4 of the index screen, the favourites list in IndexCollectFragment,
 * checked through its fields. Signed out, the tab asks for login once and loads after login.
 * Signed in, it shows the list with total and invalid counts and reloads both on refresh and on
 * each return to the tab. Manage mode is driven from end to end: select all, select invalid,
 * delete with and without a selection, then leave the mode. A last test covers the error view and
 * reload while the server is down.
 */
package com.seldaria.shoppingguide.page.index.favorite;

import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app964765.R;
import com.seldaria.shoppingguide.AppTestBase;
import com.seldaria.shoppingguide.page.index.IndexActivity;
import com.seldaria.shoppingguide.page.personal.login.UserLoginActivity;
import com.seldaria.shoppingguide.util.common.LoginUtil;

import com.seldaria.shoppingguide.page.favorite.FavoriteGoodsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FavoriteTabTest extends AppTestBase {

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * Reads the ids picked in manage mode from the list's adapter. The cast means the list must be
     * using a FavoriteGoodsAdapter.
     */
    private static Set<String> selected(IndexCollectFragment favorites) {
        return ((FavoriteGoodsAdapter) favorites.recyclerGoodsList.getAdapter()).getSelectedIds();
    }

    private IndexCollectFragment openTab(IndexActivity activity) {
        showTab(activity, 4);
        return fragment(activity, IndexCollectFragment.class);
    }

    /**
     * Logs user 1001 in before startApp, so the app is already signed in when the tab first loads.
     */
    private IndexCollectFragment openSignedIn() {
        LoginUtil.login(RuntimeEnvironment.getApplication(), "1001");
        return openTab(startApp());
    }

    @Test
    public void notSignedInAsksForLoginOnceThenLoadsAfterLogin() {
        IndexActivity activity = startApp();
        IndexCollectFragment favorites = openTab(activity);
        // Opening the tab while signed out starts UserLoginActivity and shows the not-logged-in
        // layout.
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(shown(favorites.linear_not_login));

        // The login screen is built as its own activity. Clicking the first child of its content
        // view must finish it and sign in, as the later visit loads the list.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(login.isFinishing());

        // Leaving for tab 0 and coming back must not start the login screen a second time. The
        // not-logged-in layout is hidden and the four favourites load.
        showTab(activity, 0);
        showTab(activity, 4);
        assertNull("the login screen opens only once", nextStarted(activity));
        assertFalse(shown(favorites.linear_not_login));
        assertEquals(4, favorites.recyclerGoodsList.getAdapter().getItemCount());
    }

    @Test
    public void listsTheFavouritesWithTheirCountsAndReloads() {
        IndexCollectFragment favorites = openSignedIn();
        assertEquals(4, favorites.recyclerGoodsList.getAdapter().getItemCount());
        // Four favourites in total, one of them invalid.
        assertEquals("4", text(favorites.tv_collect_all_num));
        assertEquals("1", text(favorites.tv_collect_invalid_num));
        assertFalse(shown(favorites.linearLoading));

        // Both a refresh and every return to the tab reload the list. The favorite/list count
        // rises by one after setRefreshing(true) and by one more after going to tab 0 and back.
        int loads = server.count("favorite/list");
        favorites.mSwipeToLoadLayout.setRefreshing(true);
        settle();
        assertEquals(loads + 1, server.count("favorite/list"));
        showTab((IndexActivity) favorites.getActivity(), 0);
        showTab((IndexActivity) favorites.getActivity(), 4);
        assertEquals(loads + 2, server.count("favorite/list"));
    }

    @Test
    public void manageSelectsAndDeletesFavourites() {
        IndexCollectFragment favorites = openSignedIn();
        // A delete tap before manage mode must send nothing; the single favorite/delete request
        // counted later depends on this.
        favorites.linear_collect_delete.performClick();
        // Manage mode switches the label to 完成 and shows both select boxes and the delete bar.
        // Settle lets the rows rebind with their checkboxes.
        favorites.linear_collect_manage.performClick();
        assertEquals("完成", text(favorites.tv_collect_manage));
        assertTrue(shown(favorites.linear_all_cbx) && shown(favorites.linear_invalid_cbx) && shown(favorites.linear_collect_delete));
        settle();

        // Select all picks every id (g1, g3, g6 and g9) and checks the first row's visible box.
        favorites.checkbox_collect_all.performClick();
        settle();
        assertEquals(new HashSet<>(Arrays.asList("g1", "g3", "g6", "g9")), selected(favorites));
        CheckBox firstRow = (CheckBox) favorites.recyclerGoodsList.getChildAt(0).findViewById(R.id.item_goods_check);
        assertTrue(shown(firstRow) && firstRow.isChecked());
        // Selecting invalid replaces the selection instead of adding to it. Select all unchecks,
        // and only g9, the one invalid favourite, stays picked.
        favorites.checkbox_collect_invalid.performClick();
        settle();
        assertFalse(favorites.checkbox_collect_all.isChecked());
        assertEquals(Collections.singleton("g9"), selected(favorites));

        // Deleting g9 sends one request, and the list and both counters follow: 4 rows become 3,
        // and the invalid count goes from 1 to 0.
        favorites.linear_collect_delete.performClick();
        settle();
        assertEquals(1, server.count("favorite/delete"));
        assertEquals(3, favorites.recyclerGoodsList.getAdapter().getItemCount());
        assertEquals("3", text(favorites.tv_collect_all_num));
        assertEquals("0", text(favorites.tv_collect_invalid_num));

        // With nothing selected, a second delete sends no request. A second manage tap leaves the
        // mode, restores 管理 and hides the delete bar.
        favorites.linear_collect_delete.performClick();
        settle();
        assertEquals("nothing selected, nothing deleted", 1, server.count("favorite/delete"));
        favorites.linear_collect_manage.performClick();
        assertEquals("管理", text(favorites.tv_collect_manage));
        assertFalse(shown(favorites.linear_collect_delete));
    }

    @Test
    public void apiDownShowsTheErrorViewAndReloadRecovers() throws Exception {
        // The server is down before login and start, so the first load ends in the error view. The
        // reload shows loading at once and then waits for the four rows.
        serverDown();
        IndexCollectFragment favorites = openSignedIn();
        assertTrue(shown(favorites.linearErrorReload));
        serverUp();
        favorites.btnErrorReload.performClick();
        assertTrue(shown(favorites.linearLoading));
        waitUntil(() -> favorites.recyclerGoodsList.getAdapter().getItemCount() == 4);
        assertFalse(shown(favorites.linearErrorReload));
    }
}
