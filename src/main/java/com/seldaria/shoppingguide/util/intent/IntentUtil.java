/*
 * Opens the search page with three extras: the caller's origin, a tracking URL and a hot keyword.
 */
package com.seldaria.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.page.search.SearchActivity;

public class IntentUtil {

    public static void startSearchActivity(Activity activity, String from, String trackUrl, Goods_Search_Hot_New keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_track_url", trackUrl);
        // The keyword is stored as a Serializable, so the search page reads it back with
        // getSerializableExtra under this key, as the tests do.
        intent.putExtra("intent_keyword", keyword);
        activity.startActivity(intent);
    }
}
