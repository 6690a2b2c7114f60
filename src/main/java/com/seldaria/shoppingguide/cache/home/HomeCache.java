package com.seldaria.shoppingguide.cache.home;

/**
 * The home page's cache state; "-1" once its view is gone.
 */
public class HomeCache {
    private static String state = "-1";

    public static void setState(String newState) {
        state = newState;
    }
}
