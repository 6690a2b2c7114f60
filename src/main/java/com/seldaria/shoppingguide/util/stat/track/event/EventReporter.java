// Analytics stand-in: click events are logged, not reported to an analytics service.
package com.seldaria.shoppingguide.util.stat.track.event;

import android.content.Context;

import com.seldaria.shoppingguide.util.common.LogUtil;

public class EventReporter {

    /**
     * Logs the five fields comma-joined in argument order after the method name; null fields print
     * as null.
     */
    public static void recordEvent(Context context, String type, String name, String id, String route, String extra) {
        LogUtil.info("EventReporter-recordEvent-->" + type + "," + name + "," + id + "," + route + "," + extra);
    }

    /**
     * The flag comes first: uploadEvent(true, "7", "buy") writes
     * EventReporter-uploadEvent-->true,7,buy.
     */
    public static void uploadEvent(boolean now, String id, String name) {
        LogUtil.info("EventReporter-uploadEvent-->" + now + "," + id + "," + name);
    }
}
