// Analytics stand-in: page statistics are logged, not reported to an analytics service.
package com.seldaria.shoppingguide.util.stat;

import android.content.Context;

import com.seldaria.shoppingguide.util.common.LogUtil;

public class StatTracker {

    /**
     * Each method writes one info line through LogUtil, prefixed with its own name so the four
     * kinds can be told apart in the log.
     */
    public static void track(Context context, String page) {
        LogUtil.info("StatTracker-track-->" + page);
    }

    public static void trackPage(Context context, String page) {
        LogUtil.info("StatTracker-trackPage-->" + page);
    }

    public static void trackPageView(Context context, String page) {
        LogUtil.info("StatTracker-trackPageView-->" + page);
    }

    /**
     * Fields are joined with commas in argument order: index 1, id 7, name banner, page home gives
     * StatTracker-trackPageEvent-->1,7,banner,home; a null argument prints as null.
     */
    public static void trackPageEvent(Context context, String index, String id, String name, String page) {
        LogUtil.info("StatTracker-trackPageEvent-->" + index + "," + id + "," + name + "," + page);
    }
}
