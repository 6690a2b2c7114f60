package com.seldaria.shoppingguide.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.seldaria.shoppingguide.util.common.ScreenUtil;

public class ImmersiveUtil {

    /**
     * Lets the page draw under a translucent status bar, with the title bar moved below it;
     * darkText asks for dark status bar icons.
     */
    public static void setStatusBar(Activity activity, View titleBar, boolean darkText) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        if (darkText) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
