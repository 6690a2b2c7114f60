/*
 * Opens the system wireless settings screen; FLAG_ACTIVITY_NEW_TASK lets a non-activity context,
 * such as the application, start it.
 */
package com.seldaria.shoppingguide.util.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetSettingUtil {

    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
