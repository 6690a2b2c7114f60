package com.dtk.lib_net.params;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsUtil {

    /**
     * The route's params plus the params that every request carries: platform and app version.
     */
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", "android");
        try {
            all.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            all.put("version", "");
        }
        return all;
    }
}
