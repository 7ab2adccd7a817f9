/*
 * One shared wrapper over the private preferences file onion_sp; init must run before any save or
 * get, since sp stays null until then.
 */
package com.calrovex.onion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装, 未保存的值为 "" 和 false
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();
    private SharedPreferences sp;

    public static SpUtil instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("onion_sp", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public Boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
