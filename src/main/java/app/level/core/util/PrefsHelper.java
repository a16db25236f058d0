/*
 * Static wrappers around a private preferences file named by each call, with one put and one get
 * per type; all writes use apply.
 */
package app.level.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in a named preferences file. An unset value reads as 0, false or
 * the empty string.
 */
public class PrefsHelper {
    /**
     * MODE_PRIVATE keeps the file to this app, and the same name always gives the same file.
     */
    public static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right afterwards already sees the new value.
     */
    public static void putFloat(Context context, String file, String key, float value) {
        prefs(context, file).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String file, String key) {
        return prefs(context, file).getFloat(key, 0);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return prefs(context, file).getBoolean(key, false);
    }

    /**
     * Reading a key that was written as another type throws ClassCastException from
     * SharedPreferences.
     */
    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }
}
