// Analytics stand-in: click events are logged, not reported to an analytics service.
package com.seldaria.shoppingguide.util.stat.event.track;

import android.content.Context;

import com.seldaria.shoppingguide.util.common.LogUtil;

public class TrackEventReporter {

    public static void onEvent(Context context, String type, String name, String page, String mode, String extra) {
        LogUtil.info("TrackEventReporter-onEvent-->" + type + "," + name + "," + page + "," + mode + "," + extra);
    }

    public static String getEventRoute(boolean isModule, String page, String name) {
        return page + "/" + name;
    }
}
