/*
 * Starts the goods detail page from the caller's activity, handing it the goods bean under
 * intent_goods; started from an activity, it needs no new-task flag and opens above the caller.
 */
package com.seldaria.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.seldaria.shoppingguide.model.IntentGoodsDetailBean;
import com.seldaria.shoppingguide.page.detail.GoodsDetailActivity;
import com.seldaria.shoppingguide.util.stat.track.event.TrackParams;

public class GoodsDetailNavigator {

    public static void openGoodsDetail(Activity activity, IntentGoodsDetailBean goods, TrackParams trackParams) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("intent_goods", goods);
        activity.startActivity(intent);
    }
}
