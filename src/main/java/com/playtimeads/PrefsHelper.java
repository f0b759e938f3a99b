package com.playtimeads;

import com.google.gson.Gson;

import ixvobex.high.offer.easy.reward.Utils.PB_SharedPrefs;

/**
 * Shared-preference and string helpers. Values come from the same store as PB_SharedPrefs.
 */
public final class PrefsHelper {

    /**
     * The stored JSON under key parsed as cls; null when the key holds nothing.
     */
    public static <T> T readJson(String key, Gson gson, Class<T> cls) {
        return gson.fromJson(PB_SharedPrefs.getInstance().getString(key), cls);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static boolean readBoolean(String key) {
        return PB_SharedPrefs.getInstance().getBoolean(key);
    }
}
