// Stand-in for rtoshiro SecureSharedPreferences (not served here): values are stored unencrypted through Android's SharedPreferences.
package com.github.rtoshiro.secure;

import android.content.Context;
import android.content.SharedPreferences;

/** The store is the package's "<package>_preferences" file. */
public class SecureSharedPreferences {

    private final SharedPreferences prefs;

    public SecureSharedPreferences(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
